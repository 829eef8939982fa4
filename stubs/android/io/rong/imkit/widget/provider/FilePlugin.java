// Stand-in for the RongCloud IM kit (io.rong.*): the file plugin.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        // Fixed text in every locale; the kit's plugin reads its title from a string resource.
        return "文件";
    }
}
