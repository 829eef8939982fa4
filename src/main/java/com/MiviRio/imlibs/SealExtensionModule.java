/*
 * Builds the list of input-bar plugins offered for a conversation type. The order is image first,
 * then one location plugin if the location SDK class can be loaded. Next come the library's
 * internal plugins for private, group and discussion chats, and the file plugin is always last.
 */
package com.MiviRio.imlibs;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义会话扩展插件
 */
public class SealExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        // 插件模块
        List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
        // 图片
        IPluginModule imagePlugin = new ImagePlugin();

        FilePlugin filePlugin = new FilePlugin();

        pluginModules.add(imagePlugin);
        // 如果安装了定位sdk，则添加定位插件，否则不添加
        try {
            // Class.forName throws when the class is absent, which skips both location plugins;
            // the catch below only prints the stack trace.
            Class.forName("com.amap.api.netlocation.AMapNetworkLocationClient");
            IPluginModule combineLocation = new CombineLocationPlugin();
            // 位置
            IPluginModule locationPlugin = new DefaultLocationPlugin();
            // Private chats get the combined location plugin and every other type gets the default
            // one. For example, GROUP gets DefaultLocationPlugin.
            if (type.equals(Conversation.ConversationType.PRIVATE)) {
                pluginModules.add(combineLocation);
            } else {
                pluginModules.add(locationPlugin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 单聊，群聊，讨论组支持的功能
        if (type.equals(Conversation.ConversationType.GROUP) || type.equals(Conversation.ConversationType.DISCUSSION) || type.equals(Conversation.ConversationType.PRIVATE)) {
            // Internal plugins are added only for these three types, so chat rooms and other types
            // never receive them.
            List<IPluginModule> temp = InternalModuleManager.getInstance().getInternalPlugins(type);
            for (IPluginModule module : temp) {
                pluginModules.add(module);
            }
        }
        // Added after everything else, so the file plugin is always the last entry whatever the
        // type.
        pluginModules.add(filePlugin);
        // 返回插件
        return pluginModules;
    }
}
