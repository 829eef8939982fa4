/*
 * Lazily created singleton that returns the device's ANDROID_ID from Settings.Secure.
 */
package com.MiviRio.utils;

import android.content.Context;
import android.provider.Settings;

public class ConfigUtils {

    private static ConfigUtils instance;

    public static synchronized ConfigUtils getInstance() {
        if (instance == null) {
            instance = new ConfigUtils();
        }
        return instance;
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
