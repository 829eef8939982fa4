/*
 * Runs the home screen, where each entry button opens a feature page and the sport selection is
 * kept in step between prefs, the sport picker and the local sport table. onCreate parses the
 * saved sport_type string into sportlist, wires the buttons, registers the home broadcast and then
 * fetches all sports. The fetch marks each sport as selected when its id is in sportlist. The
 * picker's result rewrites both sportlist and the saved string, and onDestroy unregisters the
 * receiver.
 */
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
import com.MiviRio.imlibs.ConversationActivity;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 首页: 各功能入口; 拉取全部运动类型存入 MySportsTypeSQL; 读回运动类型页的选择; 收到 gotohome 广播回到前台
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    /**
     * Selected sport type ids: filled from prefs in onCreate, replaced by the picker result, read
     * by the sport fetch and sent to the picker.
     */
    private ArrayList<Integer> sportlist = new ArrayList<>();

    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose type extra equals the gotohome string acts; other types on
            // the same action are ignored.
            if (getString(R.string.action_home_type_gotohome).equals(intent.getStringExtra("type"))) {
                Intent home = new Intent(MainActivity.this, MainActivity.class);
                // REORDER_TO_FRONT brings the existing MainActivity forward instead of stacking a
                // new one.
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

        // main_sport_type has no case in onClick and reaches it through default.
        int[] ids = {R.id.main_match, R.id.main_social, R.id.main_user_center, R.id.main_new_user_center,
                R.id.main_track, R.id.main_sport_type, R.id.main_user_sport_type, R.id.main_nearby};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(homeReceiver, new IntentFilter(getString(R.string.action_home)));
        // Called after sportlist is parsed, because onSuccess reads it to set each sport's
        // selected flag.
        initSports();
    }

    private void initSports() {
        RetrofitUtils.getHttpUtils("https://app.api.example/")
                .doPost("api/user/getAllSports", RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token", prefs.getString("new_access_token", "")), new RetrofitUtils.CallBack<GuideSportTypeBean>() {
                    @Override
                    public void onSuccess(GuideSportTypeBean bean) {
                        // If any level is missing, nothing is written and the table keeps its
                        // previous rows.
                        if (bean != null && bean.getData() != null && bean.getData().getSports() != null) {
                            ArrayList<SQLSportsTypeBean> list = new ArrayList<>();
                            for (GuideSportTypeBean.DataBean.SportsBean s : bean.getData().getSports()) {
                                // -2: 无本地图片, 用 img 地址
                                list.add(new SQLSportsTypeBean(s.getSport_type_id(), s.getName(), s.getEn_name(), s.getImg(),
                                        s.getRemark(), -2, sportlist.contains(s.getSport_type_id()) ? "1" : "0"));
                            }
                            // Delete then insert replaces the whole table with the server list; on
                            // error the table is left as it was.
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
        // Read on each click so the token stored at that moment is passed.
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
            case R.id.main_user_sport_type:
                intent = new Intent(this, UserInfoSportTypeActivity.class);
                break;
            case R.id.main_nearby:
                // 附近的人聊天室
                ConversationActivity.type = "nearby";
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.CHATROOM, "kiwi_nearby_chatroom", null);
                return;
            // Reached by main_sport_type and any other unlisted id; opens the picker for a result
            // with request code 1 and the current selection, which onActivityResult handles.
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

    // SportSTypeAllActivity 返回的选中运动: 存为 sport_type, 格式同引导页 "1,2,14,"
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return carrying data replaces the selection; a return
        // with no data keeps it.
        if (requestCode == 1 && data != null) {
            sportlist.clear();
            for (String id : data.getStringArrayListExtra("string")) {
                sportlist.add(Integer.valueOf(id));
            }
            // Sorted so the saved string is stable: a result of "14" and "2" becomes [2, 14] and
            // is saved as "2,14,", which the loop in onCreate reads back.
            Collections.sort(sportlist);
            String sportType = "";
            for (int id : sportlist) {
                sportType += id + ",";
            }
            prefs.edit().putString("sport_type", sportType).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }
}
