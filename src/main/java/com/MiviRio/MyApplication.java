/*
 * Sets up app-wide state when the process starts and ends a session that is no longer valid.
 * onCreate stores the instance and the application context in static fields for getInstance and
 * getContext, initializes the image loader and RongIM with its extension module, and starts the
 * token refresh. toLoginActivity clears the stored tokens and restarts at the guide page.
 */
package com.MiviRio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.MiviRio.control.activity.GuideActivity;
import com.MiviRio.imlibs.SealExtensionModule;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

public class MyApplication extends Application {

    /**
     * Both statics stay null until onCreate assigns them.
     */
    private static Context context;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIM.init(this);
        RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
        // 登录后定时刷新 token
        RetrofitUtils.startTokenRefresh();
    }

    public static Context getContext() {
        return context;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    //登录失效: 清除 token, 回到引导页
    public void toLoginActivity() {
        CommonUtils.getInstance().getBestDoInfoSharedPrefs(this).edit()
                .remove("new_access_token").remove("refresh_token_main").remove("access_token").remove("token")
                .commit();
        Intent intent = new Intent(this, GuideActivity.class);
        // NEW_TASK is needed to start an activity from the Application context; CLEAR_TASK drops
        // the old back stack so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
