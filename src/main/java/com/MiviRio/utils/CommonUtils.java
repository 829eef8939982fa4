/*
 * Process-wide singleton for UI chores: screen transition animations, a loading dialog, toasts, a
 * bold typeface, and logout, which wipes the bestDoInfo preferences and then hands off to
 * MyApplication's login screen. mHomeActivity and mCurrentActivity are public fields that callers
 * set, and exit() finishes whichever of them is set.
 */
package com.MiviRio.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import com.MiviRio.MyApplication;

public class CommonUtils {

    private static CommonUtils instance;

    /** 首页，MainActivity 创建时设置 */
    public Activity mHomeActivity;
    public Activity mCurrentActivity;

    public static synchronized CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    /**
     * All stored user values go through this one private preferences file, including the token and
     * user id entries the tests write. Both zhuXiao and the tests reach it through this method.
     */
    public SharedPreferences getBestDoInfoSharedPrefs(Context context) {
        return context.getSharedPreferences("bestDoInfo", Context.MODE_PRIVATE);
    }

    /** 打开页面的动画；activity 为空时不做动画 */
    public void setPageIntentAnim(Intent intent, Activity activity) {
        if (activity != null) {
            // This must run right after the next screen is started, so it replaces that start's
            // transition with a slide in from the left.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    /** 返回的动画 */
    public void setPageBackAnim(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    public ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // The dialog is already showing when it is returned, so callers must pass it to
        // setOnDismissDialog when they are done.
        dialog.show();
        return dialog;
    }

    public void initToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setOnDismissDialog(ProgressDialog dialog) {
        // Null and already dismissed dialogs are skipped, so success and error paths can both call
        // this.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTextViewTypeface(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** 注销：清除用户信息并回到登录入口 */
    public void zhuXiao() {
        // apply() writes to disk in the background, but the in-memory values are cleared at once,
        // so the login screen already sees no user.
        getBestDoInfoSharedPrefs(MyApplication.getContext()).edit().clear().apply();
        MyApplication.getInstance().toLoginActivity();
    }

    public void exit() {
        if (mHomeActivity != null) {
            mHomeActivity.finish();
        }
        if (mCurrentActivity != null) {
            mCurrentActivity.finish();
        }
    }
}
