/*
 * Shows the signed-in user's fans, and a tap on one opens a private RongIM chat with that fan. It
 * works like the following screen. onCreate registers this activity as RongIM's user-info
 * provider, then initView reads the token and builds the adapter, and only then initData fetches,
 * because the request needs that token and fills that list. A tap stores the fan as a Friend in
 * userIdList before the chat starts so getUserInfo can resolve the fan's id. onDestroy clears the
 * provider. Failed requests also show a short toast.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentSocial.fans.FansListBean;
import com.MiviRio.control.newBean.fragmentSocial.fans.SocialFansListAdapter;
import com.MiviRio.imlibs.ConversationActivity;
import com.MiviRio.imlibs.Friend;
import com.MiviRio.others.utils.RetrofitUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialFansFragment extends AppCompatActivity implements RongIM.UserInfoProvider {
    private SocialFansListAdapter socialFansListAdapter;
    private RecyclerView social_fans_list;
    /**
     * Backing list shared with the adapter; successful responses append to it rather than replace
     * it.
     */
    private ArrayList<FansListBean.DataBean.ListBean> listBeans;
    private String access_token;
    private LinearLayout not_date;
    private RelativeLayout rl;
    private ImageView social_fans_back;
    /**
     * Friends stored by chat taps for getUserInfo; repeated taps on one fan add duplicate entries,
     * and the lookup returns the first match.
     */
    private List<Friend> userIdList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_fans);
        // The true argument is RongIM's flag for caching what getUserInfo returns.
        RongIM.setUserInfoProvider(this, true);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.social_fans_back).setOnClickListener(view -> onBackPressed());
        social_fans_list = (RecyclerView) findViewById(R.id.social_fans_list);
        not_date = (LinearLayout) findViewById(R.id.not_date);
        // Must run before the adapter is built and before initData, since both use this token.
        access_token = getIntent().getStringExtra("access_token");
        listBeans = new ArrayList<>();
        socialFansListAdapter = new SocialFansListAdapter(listBeans, social_fans_list, access_token);
        social_fans_list.setAdapter(socialFansListAdapter);
        social_fans_list.setLayoutManager(new LinearLayoutManager(this));
        socialFansListAdapter.setOnClick((bean, pos) -> {
            // fans_id is made a String with "" + so it matches the String ids RongIM passes to
            // getUserInfo. It is stored before the chat opens so the partner's lookup succeeds.
            userIdList.add(new Friend("" + bean.getFans_id(), bean.getNickname(), bean.getAvatar()));
            ConversationActivity.type = "normal";
            RongIM.getInstance().startPrivateChat(this, bean.getFans_id()+"", bean.getNickname());
        });
    }

    /**
     * Asks for page 1 with size 1000, so a single request is meant to cover the whole fan list; no
     * later page is ever requested.
     */
    private void initData() {
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        parameter.put("page", 1);
        parameter.put("size", 1000);
        RetrofitUtils.getHttpUtils("https://backend.example/")
                .doGet("api/follow/fans", header, parameter, new RetrofitUtils.CallBack<FansListBean>() {
            @Override
            public void onSuccess(FansListBean data) {
                Log.e("Resp", "attentionlist onSuccess: " + data);
                // Unlike the following screen, the body itself is null-checked too. A null
                // anywhere in the chain changes no view, and an empty list shows not_date instead
                // of the RecyclerView.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    if (data.getData().getList().size() == 0) {
                        not_date.setVisibility(View.VISIBLE);
                        social_fans_list.setVisibility(View.GONE);
                    } else {
                        not_date.setVisibility(View.GONE);
                        social_fans_list.setVisibility(View.VISIBLE);
                        listBeans.addAll(data.getData().getList());
                        socialFansListAdapter.setAttentionList(listBeans);
                        socialFansListAdapter.notifyDataSetChanged();
                    }
                }
                // server code 10108: request again
                if (data != null && data.getCode() == 10108) {
                    initData();
                }

            }

            @Override
            public void onError(String s) {

                Log.e("Resp", "attentionlist onError: " + s);
                // Besides the log line, the user gets a short toast; the views keep their layout
                // state.
                Toast.makeText(SocialFansFragment.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate; released here so RongIM no longer asks this closed screen.
        RongIM.setUserInfoProvider(null, false);
        super.onDestroy();
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        for (Friend user : userIdList) {
            if (user.getUserId().equals(userId)) {
                return new UserInfo(user.getUserId(), user.getName(), Uri.parse(user.getPortraitUri()));
            }
        }
        return null;
    }

}
