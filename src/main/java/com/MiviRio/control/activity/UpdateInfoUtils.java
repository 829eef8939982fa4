/*
 * Sends one profile field change to the server with the stored access token; the result is only
 * logged and is never returned to the caller.
 */
package com.MiviRio.control.activity;

import android.content.Context;
import android.util.Log;

import com.MiviRio.control.newBean.bean.LoginOutBean;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;

/**
 * 修改用户资料的一项 (key = value)
 */
public class UpdateInfoUtils {
    private Context context;

    public UpdateInfoUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns at once and the outcome arrives in the callback. The name string lists access_token
     * and key joined by a comma, in the same order as the two values after it.
     */
    public void UpdateInfo(String key, String value) {
        String new_access_token = CommonUtils.getInstance().getBestDoInfoSharedPrefs(context).getString("new_access_token", "");
        RetrofitUtils.getHttpUtils("https://api.sportsapp.example/")
                .doPost("api/user/updateInfo", RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token," + key, new_access_token, value), new RetrofitUtils.CallBack<LoginOutBean>() {
                    @Override
                    public void onSuccess(LoginOutBean bean) {
                        if (bean != null) {
                            Log.e("Resp", "UpdateInfo " + key + ": " + bean.getCode() + " " + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("Resp", "UpdateInfo onError: " + msg);
                    }
                });
    }
}
