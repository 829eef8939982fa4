// Stand-in for the RongCloud IM kit (io.rong.*): the location (shared) plugin.
package io.rong.imkit.plugin;

import android.content.Context;

public class CombineLocationPlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }
}
