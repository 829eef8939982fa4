/*
 * Checks that the extension module registered last with RongExtensionManager is a
 * SealExtensionModule. For every conversation type it must offer exactly two plugins: the image
 * plugin first and the file plugin second.
 */
package com.MiviRio.imlibs;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SealExtensionModuleTest {

    @Test
    public void imageFirstFileLastWithoutLocationSdk() {
        List<?> modules = RongExtensionManager.getInstance().getExtensionModules();
        // Relies on SealExtensionModule being the last module registered; any module registered
        // after it would break the cast.
        SealExtensionModule module = (SealExtensionModule) modules.get(modules.size() - 1);
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            assertEquals(2, plugins.size());
            assertEquals(ImagePlugin.class, plugins.get(0).getClass());
            assertEquals(FilePlugin.class, plugins.get(1).getClass());
        }
    }
}
