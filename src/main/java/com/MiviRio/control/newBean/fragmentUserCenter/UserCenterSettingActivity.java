/*
 * Settings screen that restores five checkbox states from a private SharedPreferences file and
 * writes each later toggle straight back to it. The two location boxes are linked so that
 * anonymous display implies showing location. Each change of the anonymous box also reports
 * is_anonymous through UpdateInfoUtils. The exit row opens a confirmation dialog whose confirm
 * button either broadcasts a close intent and exits, or posts a message to a Handler that sends
 * the logout request. The access token used for logout arrives as an Intent extra read in
 * initView.
 */
package com.MiviRio.control.newBean.fragmentUserCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.activity.UpdateInfoUtils;
import com.MiviRio.control.locationService.Utils;
import com.MiviRio.control.newBean.bean.LoginOutBean;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.Constants;
import com.MiviRio.utils.MyDialog;

public class UserCenterSettingActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Message code handled by mCancelHandler; its one use is to trigger loginOut.
     */
    private final int CANCEL = 22;
    /**
     * Holds "1" or "0" as last sent for is_anonymous; stays null until the anonymous box changes.
     */
    protected String is_anonymous;
    private CheckBox cb_mylocation, cb_myanonlocation, cb_lowpower;
    private CheckBox cb_showtreasure;
    private CheckBox cb_voice;
    private ImageView user_center_setting_back;
    private RelativeLayout cb_user_out;
    private SharedPreferences welcomeSharedPreferences;
    private SharedPreferences.Editor welcomeEditor;
    private RelativeLayout rl;
    private UpdateInfoUtils mUpdateInfoUtils;
    /**
     * Read from the launching Intent's "new_access_token" extra; null if the extra was not
     * supplied, and then sent as null in the logout request.
     */
    private String new_access_token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_setting);
        initView();
    }

    @SuppressLint("CommitPrefEdits")
    private void initView() {
        mUpdateInfoUtils = new UpdateInfoUtils(UserCenterSettingActivity.this);
        // All five box states live in this one preferences file, under the keys read in
        // initSelectBox and written by saveSelectBox.
        welcomeSharedPreferences = this.getSharedPreferences(Constants
                .getInstance().welcomeSharedPrefsKey, Context.MODE_PRIVATE);
        welcomeEditor = welcomeSharedPreferences.edit();
        Intent intent = getIntent();
        new_access_token = intent.getStringExtra("new_access_token");
        user_center_setting_back = findViewById(R.id.user_center_setting_back);
        rl = findViewById(R.id.rl);
        user_center_setting_back.setOnClickListener(view -> onBackPressed());

        cb_mylocation = findViewById(R.id.cb_mylocation);
        // Only the cb_user_out case in onClick does anything; clicks on the checkboxes registered
        // here fall through the switch, and their state changes go through the checked listeners
        // below.
        cb_mylocation.setOnClickListener(this);
        cb_myanonlocation = findViewById(R.id.cb_myanonlocation);
        cb_user_out = findViewById(R.id.cb_user_out);
        cb_myanonlocation.setOnClickListener(this);
        cb_lowpower = findViewById(R.id.cb_lowpower);
        cb_lowpower.setOnClickListener(this);
        cb_voice = findViewById(R.id.cb_voice);
        cb_user_out.setOnClickListener(this);
        cb_showtreasure = findViewById(R.id.cb_showtreasure);
        cb_showtreasure.setOnClickListener(this);
        // States are restored before any checked-change listener is attached, so the setChecked
        // calls in initSelectBox neither save back nor send UpdateInfo.
        initSelectBox();


        cb_showtreasure.setOnCheckedChangeListener((buttonView, isChecked) -> saveSelectBox("isShowTreasure", isChecked));
        cb_mylocation.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Hiding location also forces anonymous off; setChecked fires the anonymous listener
            // only if that box was checked, which then saves false and reports is_anonymous as
            // "0".
            if (!isChecked) {
                cb_myanonlocation.setChecked(false);
            }
            saveSelectBox("cb_mylocationstatus", isChecked);
        });


        cb_myanonlocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Anonymous display requires location, so this turns the location box on; if it
                // was off, its listener saves cb_mylocationstatus as true.
                cb_mylocation.setChecked(true);
                is_anonymous = "1";
            } else if (!isChecked) {
                is_anonymous = "0";
            }
            // The server update is sent before the local save, on every change of this box,
            // including changes cascaded from the location box.
            mUpdateInfoUtils.UpdateInfo("is_anonymous", is_anonymous);
            saveSelectBox("cb_myanonlocationstatus", isChecked);
        });
        cb_lowpower.setOnCheckedChangeListener((buttonView, isChecked) -> saveSelectBox("cb_lowpowerstatus", isChecked));
        cb_voice.setOnCheckedChangeListener((buttonView, isChecked) -> saveSelectBox("cb_voicestatus", isChecked));
    }

    /**
     * Only a successful response runs zhuXiao; onError tells the user the logout failed.
     */
    private void loginOut() {
        // The token sent is new_access_token as read in initView, so initView must run before this
        // request.
        RetrofitUtils.getHttpUtils("https://api.sportsapp.example/")
                .doPost("api/login/logout", RetrofitUtils.header("5001", "1.1.0"), RetrofitUtils.parameter("access_token",
                        new_access_token), new RetrofitUtils.CallBack<LoginOutBean>() {
                    @Override
                    public void onSuccess(LoginOutBean bean) {
                        CommonUtils.getInstance().zhuXiao();
                    }

                    @Override
                    public void onError(String message) {
                        CommonUtils.getInstance().initToast("退出登录失败，请重试");
                    }
                });
    }

    // 定义一个Handler对象
    @SuppressLint("HandlerLeak")

    Handler mCancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only CANCEL is handled; any other what value is ignored.
            switch (msg.what) {
                case CANCEL:
                    loginOut();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cb_user_out:

                // Tapping outside does not close the dialog; only the off and sure buttons dismiss
                // it.
                MyDialog dialog = new MyDialog(UserCenterSettingActivity.this, R.style.dialog, R.layout.dialog_myexit);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView myexit_text_title = (TextView) dialog.findViewById(R.id.myexit_text_title);
                TextView myexit_text_off = (TextView) dialog.findViewById(R.id.myexit_text_off);
                TextView myexit_text_sure = (TextView) dialog.findViewById(R.id.myexit_text_sure);
                // Both values are captured from Constants when the dialog opens and are compared
                // with Constants' cancel value again when confirm is tapped.
                String exit = Constants.getInstance().exit;
                String cancel = Constants.getInstance().cancel;
                myexit_text_title.setText(R.string.myexit_cancel_title);
                myexit_text_off.setOnClickListener(v1 -> dialog.dismiss());
                myexit_text_sure.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    // If Constants' cancel equals the captured exit text, a close broadcast is
                    // sent before CommonUtils exits; otherwise, if it still equals the cancel
                    // value captured at open, logout is posted; if neither matches, confirm only
                    // dismisses.
                    if (Constants.getInstance().cancel.equals(exit)) {
                        Intent closeIntent = Utils.getCloseBroadcastIntent();
                        sendBroadcast(closeIntent);
                        CommonUtils.getInstance().exit();

                    } else if (Constants.getInstance().cancel.equals(cancel)) {
                        // Logout is queued as a Handler message, so loginOut runs after this click
                        // handler returns.
                        mCancelHandler.sendEmptyMessage(CANCEL);
                    }
                });
                break;
        }
    }

    private void initSelectBox() {
        // Defaults when nothing is stored: location on, anonymous off, low power off, voice on;
        // treasure display also defaults to on below.
        boolean cb_mylocationstatus = welcomeSharedPreferences.getBoolean("cb_mylocationstatus", true);
        boolean cb_myanonlocationstatus = welcomeSharedPreferences.getBoolean("cb_myanonlocationstatus", false);
        boolean cb_lowpowerstatus = welcomeSharedPreferences.getBoolean("cb_lowpowerstatus", false);
        boolean cb_voicestatus = welcomeSharedPreferences.getBoolean("cb_voicestatus", true);
        //正式开始判断是否选中
        //是否显示宝藏
        if (welcomeSharedPreferences.getBoolean("isShowTreasure", true)) {
            cb_showtreasure.setChecked(true);
        } else {
            cb_showtreasure.setChecked(false);
        }
        //定位显示选择
        if (!cb_mylocationstatus && !cb_myanonlocationstatus) {
            cb_mylocation.setChecked(false);
        } else {
            cb_mylocation.setChecked(true);

        }
        //匿名显示选择
        if (cb_myanonlocationstatus) {
            cb_myanonlocation.setChecked(true);
        } else {
            cb_myanonlocation.setChecked(false);
        }
        //最低能耗
        if (cb_lowpowerstatus) {
            cb_lowpower.setChecked(true);
        } else {
            cb_lowpower.setChecked(false);
        }
        //语音选择
        if (cb_voicestatus) {
            cb_voice.setChecked(true);
        } else {
            cb_voice.setChecked(false);
        }
    }

    /**
     * Uses the single editor created in initView; commit writes synchronously, so each toggle is
     * persisted before its listener returns.
     */
    private void saveSelectBox(String key, boolean ischecked) {
        welcomeEditor.putBoolean(key, ischecked);
        welcomeEditor.commit();

    }
}
