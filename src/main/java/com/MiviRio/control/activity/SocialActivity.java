/*
 * Hosts the social hub: a pager of chat fragments, a tab strip and an official-messages row, where
 * each tab or the row opens a separate screen and passes it the stored access token. onCreate runs
 * initView, then initData, then initOfficialNews. That order matters because initView loads
 * new_access_token from shared preferences, and both the tab handlers and the new-message request
 * read it afterwards. The pager's fragment list is filled once in initView, and what it holds
 * depends on the current RongIM user id.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GetNewMessageBean;
import com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialFansFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialLikeFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialOfficialFragment;
import com.MiviRio.imlibs.FriendFragment;
import com.MiviRio.imlibs.MyConversationListFragment;
import com.MiviRio.others.ui.MyViewPager;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SocialActivity extends AppCompatActivity {

    private FrameLayout social_frame;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private Fragment mConversationFragment = null;
    private TabLayout social_tab;
    private RelativeLayout social_official;
    private TextView social_official_message;
    private MyViewPager social_viewpager;
    private List<Fragment> mFragment = new ArrayList<>();
    private String new_access_token;
    private Fragment mConversationList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        initView();
        initData();
        initOfficialNews();
    }

    /**
     * Sends a GET to the new-message endpoint with the token loaded in initView; if no token was
     * stored, the value is the empty default.
     */
    private void initOfficialNews() {

        String url = "https://api.backend.example/";
        RetrofitUtils httpUtils = RetrofitUtils.getHttpUtils(url);
        Map<String, Object> map = RetrofitUtils.header("5001", "1.1.0");
        Map<String, Object> param = RetrofitUtils.parameter("access_token", new_access_token);
        String method = "api/message/newmsg";

        httpUtils.doGet(method, map, param, new RetrofitUtils.CallBack<GetNewMessageBean>() {
            @Override
            public void onSuccess(GetNewMessageBean bean) {
                if (bean != null) {
                    bean.getData();
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private void initData() {
        // The three tabs are added before the listener is attached, and TabLayout selects the
        // first tab added, so no screen opens at startup.
        social_tab.addTab(social_tab.newTab().setCustomView(LayoutInflater.from(this).inflate(R.layout.layout_social_tab_guanzhu, null)));
        social_tab.addTab(social_tab.newTab().setCustomView(LayoutInflater.from(this).inflate(R.layout.layout_social_tab_dianzan, null)));
        social_tab.addTab(social_tab.newTab().setCustomView(LayoutInflater.from(this).inflate(R.layout.layout_social_tab_fensi, null)));

        //设置tab点击事件
        social_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order of the addTab calls: 0, 1 and 2 map to the attention,
                // like and fans screens, and any other position does nothing.
                int position = tab.getPosition();
                switch (position){
                    case 0:
                        goToActivity(SocialAttentionFragment.class);
                        break;
                    case 1:
                        goToActivity(SocialLikeFragment.class);
                        break;
                    case 2:
                        goToActivity(SocialFansFragment.class);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting repeats the same launch. This is the only way to open the first
                // tab's screen after startup, because that tab starts out selected.
                int position = tab.getPosition();
                switch (position){
                    case 0:
                        goToActivity(SocialAttentionFragment.class);
                        break;
                    case 1:
                        goToActivity(SocialLikeFragment.class);
                        break;
                    case 2:
                        goToActivity(SocialFansFragment.class);
                        break;
                }
            }
        });
    }

    private void initView() {
        // Builds the conversation list unless the current RongIM user id equals this literal. When
        // it matches, mConversationList stays null and the pager holds only the friend fragment.
        if (!"kiwi_nearby_chatroom".equals(RongIM.getInstance().getCurrentUserId()))
            mConversationList = initConversationList();
        social_tab=findViewById(R.id.social_tab);
        social_frame = findViewById(R.id.social_frame);
        social_official_message = findViewById(R.id.social_official_message);
        social_viewpager = findViewById(R.id.social_viewpager);
        social_official = findViewById(R.id.social_official);
        social_official.setOnClickListener(v->goToActivity(SocialOfficialFragment.class));

        // The pager shows the conversation list first when it exists, then the friend fragment, so
        // getCount returns 2 or 1.
        if (mConversationList != null) mFragment.add(mConversationList);
        mFragment.add(FriendFragment.getInstance());

        // getItem returns the existing instances from mFragment instead of creating new ones, so
        // the list must be filled before the adapter is set.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragment.get(i);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };

        social_viewpager.setAdapter(mFragmentPagerAdapter);

        // The token is read at the end of initView, which onCreate calls before initData and
        // initOfficialNews, so both later steps see it. A missing key yields an empty string.
        SharedPreferences sp = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
        //获取用户token
        new_access_token = sp.getString("new_access_token", "");

    }

    /**
     * The parameter type is AppCompatActivity, so every class passed in, including those named as
     * fragments, is started as an activity and receives the token under the access_token extra.
     */
    private void goToActivity(Class<? extends AppCompatActivity> className){

        Intent intent = new Intent(this, className);
        intent.putExtra("access_token",new_access_token);
        startActivity(intent);

    }

    /**
     * Swaps the given fragment into social_frame and adds the transaction to the back stack, so
     * Back restores the previous content before leaving the activity.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.social_frame, fragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
    }

    private Fragment initConversationList() {
        if (mConversationFragment == null) {
            MyConversationListFragment listFragment = new MyConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationList")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话，该会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话，该会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话，该会话非聚合显示
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationFragment;
        }
    }
}
