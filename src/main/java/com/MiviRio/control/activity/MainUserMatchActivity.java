/*
 * Runs a random-match screen backed by an IM library and three HTTP endpoints. onCreate registers
 * the activity as the IM user-info provider, takes the token from the launching intent and asks
 * the server how many matches remain. A go tap, allowed only while that count is positive, shows
 * the cancel button and starts a match three seconds later unless cancel is tapped first. A
 * successful start stores the matched user, shows a fragment for the match and exposes a chat
 * button. That button records the user so the provider can answer for them and opens a private
 * chat. A popup from the menu sets the wanted sex, which is sent with the next start.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserInfoBean;
import com.MiviRio.control.newBean.fragmentUserMatch.UserMatchStartFragment;
import com.MiviRio.imlibs.ConversationActivity;
import com.MiviRio.imlibs.Friend;
import com.MiviRio.others.bean.MatchCancelBean;
import com.MiviRio.others.bean.MatchNumberBean;
import com.MiviRio.others.bean.MatchStartBean;
import com.MiviRio.others.utils.RetrofitUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainUserMatchActivity extends AppCompatActivity implements RongIM.UserInfoProvider, View.OnClickListener {

    private FrameLayout user_match_fl;
    private Button user_match_go;
    private TextView user_match_count;
    private ImageView user_match_back;
    private ImageView user_match_menu;
    private String access_token;
    private RadioButton user_match_sex_man;
    private RadioButton user_match_sex_woman;
    private RadioButton user_match_sex_no;
    private Button user_match_select_ok;
    /**
     * Wanted sex code sent as want_sex: 1 for the man button, 2 for woman, 3 for the third button.
     * It starts at 1.
     */
    private int checked = 1;
    private TextView user_match_pk_next;
    private Button user_match_not;
    /**
     * Remaining match count. It stays -1 until the count request succeeds, so go taps before then
     * do nothing.
     */
    private int number = -1;
    private int user_id;
    private String nickname;
    private String avatar;
    private Button user_match_start_chat;
    private UserInfoBean.DataBean data;
    /**
     * Users met in this screen, searched by getUserInfo. A new entry is appended on every chat
     * tap, so the same user can appear more than once.
     */
    private List<Friend> userIdList = new ArrayList<>();
    /**
     * Runs the match start three seconds after the go tap, on the main thread.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_user_match);
        RongIM.setUserInfoProvider(this,true);
        initView();
        // The token must be read before initMatchNumber, which sends it.
        getAccessToken();
        initMatchNumber();
    }

    @Override
    protected void onDestroy() {
        // Drops a start still waiting its three seconds, so no request goes out after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        // Set in onCreate; the IM must not keep asking this finished screen.
        RongIM.setUserInfoProvider(null,true);
        super.onDestroy();
    }

    private void getAccessToken() {
        Intent intent = getIntent();
        access_token = intent.getStringExtra("access_token");
    }

    private void initFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();//获取事务
        transaction.replace(R.id.user_match_fl, fragment);
        transaction.commit();
    }

    private void initView() {
        user_match_fl = findViewById(R.id.user_match_fl);
        user_match_go = findViewById(R.id.user_match_go);
        user_match_count = findViewById(R.id.user_match_count);
        user_match_back = findViewById(R.id.user_match_back);
        user_match_menu = findViewById(R.id.user_match_menu);
        user_match_not = findViewById(R.id.user_match_not);
        user_match_start_chat = findViewById(R.id.user_match_start_chat);
        user_match_pk_next = findViewById(R.id.user_match_pk_next);
        user_match_pk_next.setOnClickListener(this);
        user_match_back.setOnClickListener(this);
        user_match_menu.setOnClickListener(this);
        user_match_not.setOnClickListener(this);
        user_match_start_chat.setOnClickListener(this);
        user_match_go.setOnClickListener(this);
        user_match_count.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_match_back:
                finish();
                break;
            case R.id.user_match_menu:
                initList();
                break;
            case R.id.user_match_go:
                // At 0 only a toast is shown, and at -1 neither branch runs.
                if (number==0){
                    Toast.makeText(this, "请分享增加匹配次数", Toast.LENGTH_SHORT).show();
                }
                if (number>0){
                    user_match_go.setVisibility(View.GONE);
                    user_match_not.setVisibility(View.VISIBLE);
                    handler.postDelayed(this::startMatch, 3000);
                }
                break;
            case R.id.user_match_not:
                // A start still waiting its three seconds is not sent.
                handler.removeCallbacksAndMessages(null);
                cancelMatch();
                user_match_not.setVisibility(View.GONE);
                user_match_go.setVisibility(View.VISIBLE);
                break;
            case R.id.user_match_start_chat:
                // nickname and avatar stay null until a start returns them, so a tap before any
                // match does nothing.
                if (user_id!=-1 && nickname!=null && avatar!=null){
                    userIdList.add(new Friend(user_id+"",nickname,avatar));
                    ConversationActivity.type = "normal";
                    RongIM.getInstance().startPrivateChat(this,user_id+"",nickname);
                }
                break;
            default:break;
        }
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // Linear search. When an id was added more than once, the first entry wins, and an unknown
        // id gets null.
        for (Friend friend : userIdList) {
            if (friend.getUserId().equals(userId)) {
                String name = friend.getName();
                return new UserInfo(friend.getUserId(), name, Uri.parse(friend.getPortraitUri()));
            }
        }
        return null;
    }

    private void cancelMatch() {
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("access_token", access_token);
        RetrofitUtils.getHttpUtils("https://app.api.example/")
                .doGet("api/match/cancel", RetrofitUtils.header("5001", "1.1.0"), parameter,
                        new RetrofitUtils.CallBack<MatchCancelBean>() {
                            @Override
                            public void onSuccess(MatchCancelBean matchCancelBean) {
                                // The toast appears only when the server message equals that exact
                                // text; any other reply is silent.
                                if (matchCancelBean.getMsg().equals("成功取消匹配")){
                                    Toast.makeText(MainUserMatchActivity.this, "成功取消匹配", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "matchCancel onError: "+msg );
                            }
                        });
    }

    private void initList() {
        // Each opening inflates a fresh view and rebinds the radio and OK fields to it, so earlier
        // popups' views are no longer referenced.
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_user_match, null);
        initPopupWindowView(rootView);
        // The next two calls fix the size at 375 by 667 pixels, not dp.
        PopupWindow popupWindow = new PopupWindow(rootView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setWidth(375);
        popupWindow.setHeight(667);
        popupWindow.setOutsideTouchable(true);
        // A background is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(user_match_menu);
        // If no radio button is checked, checked keeps its earlier value.
        user_match_select_ok.setOnClickListener(v->{
           if (user_match_sex_man.isChecked()){
               checked = 1;
           } else if (user_match_sex_woman.isChecked()){
               checked = 2;
           } else if (user_match_sex_no.isChecked()){
               checked = 3;
           }
            popupWindow.dismiss();
        });

    }

    private void initPopupWindowView(View rootView) {
        user_match_sex_man = rootView.findViewById(R.id.user_match_sex_man);
        user_match_sex_no = rootView.findViewById(R.id.user_match_sex_no);
        user_match_sex_woman = rootView.findViewById(R.id.user_match_sex_woman);
        user_match_select_ok = rootView.findViewById(R.id.user_match_select_ok);
    }

    private void startMatch() {
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("access_token", access_token);
        // checked is read when the delayed start runs, so a choice made during the three-second
        // wait is still sent.
        parameter.put("want_sex", checked);
        RetrofitUtils.getHttpUtils("https://app.api.example/")
                .doGet("api/match/start", RetrofitUtils.header("5001", "1.1.0"), parameter,
                        new RetrofitUtils.CallBack<MatchStartBean>() {
                            @Override
                            public void onSuccess(MatchStartBean matchStartBean) {
                                // A reply without data changes nothing, and the cancel button
                                // stays shown.
                                if (matchStartBean.getData()!=null){
                                    user_id = matchStartBean.getData().getUser_id();
                                    nickname = matchStartBean.getData().getNickname();
                                    avatar = matchStartBean.getData().getAvatar();
                                    int matchId = matchStartBean.getData().getMatch_id();
                                    Log.e("Response", "startMatch onSuccess: "+matchId );
                                    Fragment fragment = new UserMatchStartFragment(access_token, matchId, user_id);
                                    // Replaces whatever fragment the container held, so a later
                                    // match shows only its own fragment.
                                    initFragment(fragment);
                                    // INVISIBLE keeps the go button's space in the layout, unlike
                                    // the GONE used for the other hidden views.
                                    user_match_go.setVisibility(View.INVISIBLE);
                                    user_match_not.setVisibility(View.GONE);
                                    user_match_start_chat.setVisibility(View.VISIBLE);
                                    user_match_count.setVisibility(View.GONE);
                                    user_match_pk_next.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "matchStart onError: "+msg );
                            }
                        });
    }

    private void initMatchNumber() {
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("access_token", access_token);
        RetrofitUtils.getHttpUtils("https://app.api.example/")
                .doGet("api/match/number", RetrofitUtils.header("5001", "1.1.0"), parameter,
                        new RetrofitUtils.CallBack<MatchNumberBean>() {
                            @Override
                            public void onSuccess(MatchNumberBean matchNumberBean) {
                                // On error or missing data, number stays -1 and the count text is
                                // left as laid out.
                                if (matchNumberBean.getData()!=null){
                                    number = matchNumberBean.getData().getNumber();
                                    user_match_count.setText("可随机匹配"+number+"次");
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "matchNumber onError: "+msg );
                            }
                        });
    }
}
