/*
 * Shows the signed-in user's nickname and avatar, read from shared preferences, and sends taps to
 * the settings, account, recording and hongbao list screens. onCreate binds the views, makes this
 * activity the click listener for five of them, and then calls processLogic. onResume calls
 * processLogic again, so a name or avatar changed elsewhere appears when the user comes back.
 * processLogic fills the uid and token fields that the click handlers put into their intents, so
 * it has to run before any tap.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterPunchActivity;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterSettingActivity;
import com.MiviRio.utils.CircleImageView;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.ImageLoader;

public class UserInfoCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView usercenter_iv_hongbao, user_center_recording;
    private TextView usrecenter_tv_cancel;
    private CircleImageView usrecenter_iv_head;
    private TextView usrecenter_tv_name;
    /**
     * Assigned in processLogic on every call; the key names read from it are the contract with the
     * code that writes these preferences.
     */
    private SharedPreferences bestDoInfoSharedPrefs;
    private RelativeLayout header_group;
    private TextView version_text;
    private RelativeLayout user_center_rl;
    private RelativeLayout recording_go;
    private RelativeLayout hongbao_go;
    /**
     * These four credentials are cached only to be forwarded as intent extras; each is an empty
     * string when its key is absent.
     */
    private String uid;
    private String token;
    private String access_token;
    private String new_access_token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_center);
        // The order matters: views must be found before listeners are attached and before
        // processLogic writes text and images into them, or these calls would hit null fields.
        findViewById();
        setListener();
        processLogic();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * This no-argument overload is separate from the framework's findViewById(int), so the calls
     * inside it resolve to the framework method and do not recurse.
     */
    protected void findViewById() {
        usrecenter_tv_cancel = (TextView) findViewById(R.id.usrecenter_tv_cancel);//设置图标
        usrecenter_iv_head = (CircleImageView) findViewById(R.id.usrecenter_iv_head);//头像
        usrecenter_tv_name = (TextView) findViewById(R.id.usrecenter_tv_name);//昵称
        header_group = (RelativeLayout) findViewById(R.id.header_group);
        user_center_recording = (ImageView) findViewById(R.id.user_center_recording);//开始录制
        usercenter_iv_hongbao = (ImageView) findViewById(R.id.usercenter_iv_hongbao);
        // No cast here; this relies on the generic return type of findViewById.
        version_text = findViewById(R.id.version_text);

        user_center_rl = (RelativeLayout) findViewById(R.id.user_center_rl);
        recording_go = (RelativeLayout) findViewById(R.id.recording_go);//录制
        hongbao_go = (RelativeLayout) findViewById(R.id.hongbao_go);//红包
    }

    protected void setListener() {

        // Only these five views reach onClick; the head image and the name share one branch there.
        usrecenter_tv_cancel.setOnClickListener(this);
        usrecenter_iv_head.setOnClickListener(this);
        usrecenter_tv_name.setOnClickListener(this);

        recording_go.setOnClickListener(this);//录制
        hongbao_go.setOnClickListener(this);//红包


    }

    protected void processLogic() {
        bestDoInfoSharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
        ImageLoader imageLoader = new ImageLoader(this, "headImg");
        // Because every read passes "" as its default, a missing key gives an empty string, never
        // null.
        uid = bestDoInfoSharedPrefs.getString("uid", "");
        token = bestDoInfoSharedPrefs.getString("token", "");
        access_token = bestDoInfoSharedPrefs.getString("access_token", "");
        new_access_token = bestDoInfoSharedPrefs.getString("new_access_token", "");
        String name = bestDoInfoSharedPrefs.getString("nick_name", "");
        String URL = bestDoInfoSharedPrefs.getString("album_url", "");
        // The label is prefixed to the stored nickname, so nick_name "abc" displays as 昵称：abc, and
        // a missing name shows the prefix alone.
        usrecenter_tv_name.setText("昵称：" + name);


        // TextUtils.isEmpty is true for both null and "", so with no album_url the launcher icon
        // is shown as the avatar instead.
        if (!TextUtils.isEmpty(URL)) {
            imageLoader.DisplayImage(URL, usrecenter_iv_head);
        } else {
            Bitmap bitmap = imageLoader.readBitMap(this, R.drawable.ic_launcher);
            usrecenter_iv_head.setImageBitmap(bitmap);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate, so on first launch processLogic runs twice.
        processLogic();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.usrecenter_tv_cancel://设置
                intent = new Intent(UserInfoCenterActivity.this, UserCenterSettingActivity.class);
                // SINGLE_TOP reuses the target if it is already on top of the stack, which avoids
                // stacking duplicate screens on repeated taps.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("new_access_token", new_access_token);
                startActivity(intent);
                // The transition animation is applied after startActivity, as each navigation
                // method here does.
                CommonUtils.getInstance().setPageIntentAnim(intent, this);
                break;
            case R.id.usrecenter_iv_head:
            case R.id.usrecenter_tv_name://查看用户信息
                intent = new Intent(UserInfoCenterActivity.this, UserAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started for a result with request code 1; the reload in onResume refreshes the
                // name and avatar when the account screen closes.
                startActivityForResult(intent, 1);
                CommonUtils.getInstance().setPageIntentAnim(intent, this);
                break;
            case R.id.recording_go://录制
                toRecording(v);
                break;
            case R.id.hongbao_go://红包列表
                skipToTreasureList(v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of the default back handling, a broadcast with the home action and the
        // go-to-home type is sent; this activity is not finished here.
        Intent home_it = new Intent();
        home_it.setAction(getString(R.string.action_home));
        home_it.putExtra("type", getString(R.string.action_home_type_gotohome));
        sendBroadcast(home_it);
    }

    public void skipToTreasureList(View v) {
        Intent intent = new Intent(UserInfoCenterActivity.this, TreasureListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The treasure list gets all four credentials, unlike the other screens, which get at most
        // one.
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        intent.putExtra("access_token", access_token);
        intent.putExtra("new_access_token", new_access_token);
        startActivity(intent);
        CommonUtils.getInstance().setPageIntentAnim(intent, this);
    }

    public void toPunch(View v) {
        Intent intent = new Intent(this, UserCenterPunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        CommonUtils.getInstance().setPageIntentAnim(intent, this);
    }

    public void toRecording(View v) {
        Intent recorderIntent = new Intent(UserInfoCenterActivity.this, MainRecordActivity.class);
        // The recorder receives new_access_token under the key "access_token".
        recorderIntent.putExtra("access_token", new_access_token);
        recorderIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(recorderIntent);
        CommonUtils.getInstance().setPageIntentAnim(recorderIntent, this);
    }

}
