/*
 * Dialog built with a given theme, with its content layout set at construction.
 */
package com.MiviRio.utils;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
