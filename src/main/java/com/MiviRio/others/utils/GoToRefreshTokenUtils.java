/*
 * Exchanges the stored refresh token for a new access token. getNewToken reads the refresh token
 * from the shared preferences and sends it with the device id through a Retrofit call. The
 * blocking call runs on a new background thread. On a success code, both the new access token and
 * the new refresh token are written back to the same preferences. Instances normally come from the
 * lazily created shared instance.
 */
package com.MiviRio.others.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.MiviRio.control.newBean.bean.RefreshTokenBean;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.ConfigUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 使用刷新令牌重新请求新的令牌
 */

public class GoToRefreshTokenUtils {

    /**
     * Shared instance built by getHttpUtils from the first Context passed in; later contexts are
     * ignored.
     */
    private static GoToRefreshTokenUtils goToRefreshTokenUtils;

    private String TAG = "GoToRefreshTokenUtils";

    private final String new_access_token;

    private String refresh_token;

    private final SharedPreferences bestDoInfoSharedPrefs;

    private String result;

    private final Context context;

    public GoToRefreshTokenUtils(Context mContext) {
        this.context = mContext;
        bestDoInfoSharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(context);
        // Captured once at construction. The field is final, so tokens saved by later refreshes
        // are visible only through the preferences.
        new_access_token = bestDoInfoSharedPrefs.getString("new_access_token", "");

    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static GoToRefreshTokenUtils getHttpUtils(Context context) {
        if (goToRefreshTokenUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (goToRefreshTokenUtils == null) {
                    goToRefreshTokenUtils = new GoToRefreshTokenUtils(context);
                }
            }
        }
        return goToRefreshTokenUtils;
    }


    public void getNewToken() {
        // Re-read on every call so the token saved by the previous refresh is sent. A missing key
        // yields an empty string, which is still posted.
        refresh_token = bestDoInfoSharedPrefs.getString("refresh_token_main", "");
        Log.e(TAG, "refresh_token loaded: " + !refresh_token.isEmpty());
        //      拼接参数集合
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("refresh_token", refresh_token);
        hashMap.put("device_id", ConfigUtils.getInstance().getDeviceId(context));

        // 获取相应的Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.api.trackapp.example/")        // 设置网络请求baseUrl
                .build();
        // 创建网路请求接口实例
        RetrofitUtils.API bestDoAPI = retrofit.create(RetrofitUtils.API.class);
        // 封装参数
        Call refreshTokenCall = bestDoAPI.getRefreshToken("api/login/refreshToken",
                RetrofitUtils.header("5001", "1.1.0"), hashMap);

        // execute() blocks, so the call runs on its own thread. Results reach only the
        // preferences, and the caller gets no signal when the thread finishes.
        new Thread(() -> {
            try {
                Response response = refreshTokenCall.execute();
                Log.e(TAG, "RefreshTokenBean: " + response.toString());
                String result = null;
                try {
                    // Without a converter factory the body is a raw ResponseBody. body() is null
                    // for unsuccessful responses, which gives the NullPointerException caught
                    // below, and result then stays null.
                    result = ((ResponseBody) response.body()).string();
                } catch (NullPointerException mNullPointerException) {
                    Log.e(TAG, "getNewToken: " + mNullPointerException.toString());
                }
                Gson gson = new Gson();
                // Gson returns null for a null string, so a failed read falls through the check
                // below without changing anything.
                RefreshTokenBean refreshTokenBean = gson.fromJson(result, RefreshTokenBean.class);

                // Only code 0 counts as success; any other code leaves both stored tokens
                // unchanged.
                if (refreshTokenBean != null && refreshTokenBean.getCode() == 0) {
                    //                        把新的token和第一次登陆时候请求的refresh_token替换
                    String new_access_token = refreshTokenBean.getData().getAccess_token();
                    // Both tokens are replaced together, so the next getNewToken sends this
                    // returned refresh token rather than the old one.
                    refresh_token = refreshTokenBean.getData().getRefresh_token();
                    SharedPreferences.Editor edit = bestDoInfoSharedPrefs.edit();
                    edit.putString("new_access_token", new_access_token);
                    edit.putString("refresh_token_main", refresh_token);
                    // commit() writes synchronously on this background thread, and its boolean
                    // result is only logged.
                    boolean commit = edit.commit();
                    Log.e(TAG, "getNewToken: 保存 " + commit);
                }
            } catch (IOException e) {
                // Network failures are only printed, and the stored tokens stay as they were.
                e.printStackTrace();
            }
        }).start();
    }
}
