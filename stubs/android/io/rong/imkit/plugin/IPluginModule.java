// Stand-in for the RongCloud IM kit (io.rong.*): an entry of the conversation's plugin board.
package io.rong.imkit.plugin;

import android.content.Context;

/**
 * The kit's interface also declares obtainDrawable, onClick and onActivityResult; this one has
 * only the title.
 */
public interface IPluginModule {
    String obtainTitle(Context context);
}
