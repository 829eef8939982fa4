/*
 * Builds the close broadcast intent; each call returns a new Intent with that action.
 */
package com.MiviRio.control.locationService;

import android.content.Intent;

public class Utils {

    /** 通知各页面关闭的广播 */
    public static Intent getCloseBroadcastIntent() {
        return new Intent("com.MiviRio.action.CLOSE");
    }
}
