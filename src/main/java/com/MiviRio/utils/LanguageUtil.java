/*
 * True when the configured locale's language is "zh", whatever its country.
 */
package com.MiviRio.utils;

import android.content.Context;

public class LanguageUtil {

    /** 当前语言是否中文 */
    public static boolean isChLanguage(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
