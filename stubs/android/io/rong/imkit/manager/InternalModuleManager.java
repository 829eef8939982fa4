// Stand-in for the RongCloud IM kit (io.rong.*): built-in plugins; a local IM has no audio or video call.
package io.rong.imkit.manager;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class InternalModuleManager {
    private static final InternalModuleManager instance = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return instance;
    }

    public List<IPluginModule> getInternalPlugins(Conversation.ConversationType type) {
        return new ArrayList<>();
    }
}
