package com.MiviRio.control.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 首页: 各功能入口; 拉取全部运动类型存入 MySportsTypeSQL; 收到 gotohome 广播回到前台
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private ArrayList<Integer> sportlist = new ArrayList<>();

    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getString(R.string.action_home_type_gotohome).equals(intent.getStringExtra("type"))) {
                Intent home = new Intent(MainActivity.this, MainActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(home);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CommonUtils.getInstance().mHomeActivity = this;

        prefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
        // "0,2,13," -> 0, 2, 13
        for (String id : prefs.getString("sport_type", "").split(",")) {
            if (id.length() > 0) {
                sportlist.add(Integer.valueOf(id));
            }
        }

        int[] ids = {R.id.main_match, R.id.main_social, R.id.main_user_center, R.id.main_new_user_center,
                R.id.main_track, R.id.main_sport_type};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        registerReceiver(homeReceiver, new IntentFilter(getString(R.string.action_home)));
        initSports();
    }

    private void initSports() {
        RetrofitUtils.getHttpUtils("https://app.api.example/")
                .doPost("api/user/getAllSports", RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token", prefs.getString("new_access_token", "")), new RetrofitUtils.CallBack<GuideSportTypeBean>() {
                    @Override
                    public void onSuccess(GuideSportTypeBean bean) {
                        if (bean != null && bean.getData() != null && bean.getData().getSports() != null) {
                            ArrayList<SQLSportsTypeBean> list = new ArrayList<>();
                            for (GuideSportTypeBean.DataBean.SportsBean s : bean.getData().getSports()) {
                                // -2: 无本地图片, 用 img 地址
                                list.add(new SQLSportsTypeBean(s.getSport_type_id(), s.getName(), s.getEn_name(), s.getImg(),
                                        s.getRemark(), -2, sportlist.contains(s.getSport_type_id()) ? "1" : "0"));
                            }
                            MySportsTypeSQL.getInstance(MainActivity.this).deleteAll();
                            MySportsTypeSQL.getInstance(MainActivity.this).insertAll(list);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String new_access_token = prefs.getString("new_access_token", "");
        switch (v.getId()) {
            case R.id.main_match:
                intent = new Intent(this, MainUserMatchActivity.class);
                intent.putExtra("access_token", new_access_token);
                break;
            case R.id.main_social:
                intent = new Intent(this, SocialActivity.class);
                break;
            case R.id.main_user_center:
                intent = new Intent(this, UserInfoCenterActivity.class);
                break;
            case R.id.main_new_user_center:
                intent = new Intent(this, NewUserInfoCenterActivity.class);
                break;
            case R.id.main_track:
                intent = new Intent(this, UserInfoCenterTrackActivity.class);
                intent.putExtra("access_token", new_access_token);
                break;
            default:
                intent = new Intent(this, SportSTypeAllActivity.class);
                intent.putExtra("sportindex", 0);
                intent.putIntegerArrayListExtra("sportlist", sportlist);
                startActivityForResult(intent, 1);
                CommonUtils.getInstance().setPageIntentAnim(intent, this);
                return;
        }
        startActivity(intent);
        CommonUtils.getInstance().setPageIntentAnim(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }
}
