// Stand-in for the RongCloud IM kit (io.rong.*): the picture plugin.
package io.rong.imkit.plugin;

import android.content.Context;

public class ImagePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        // Fixed text in every locale; the kit's plugin reads its title from a string resource.
        return "图片";
    }
}
