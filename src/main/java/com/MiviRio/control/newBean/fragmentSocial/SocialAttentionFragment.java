/*
 * Shows the users the signed-in user follows, and a tap on one opens a private RongIM chat with
 * that user. onCreate registers this activity as RongIM's user-info provider, then runs initView,
 * then initData. The order matters because initData sends the token that initView reads from the
 * intent and fills the list and views that initView creates. A tap stores the followed user as a
 * Friend in userIdList before the chat starts, so getUserInfo can answer RongIM's lookup for that
 * id. onDestroy removes the provider again.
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
import android.widget.LinearLayout;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentSocial.attention.AttentionListBean;
import com.MiviRio.control.newBean.fragmentSocial.attention.SocialAttentionListAdapter;
import com.MiviRio.imlibs.ConversationActivity;
import com.MiviRio.imlibs.Friend;
import com.MiviRio.others.utils.RetrofitUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialAttentionFragment extends AppCompatActivity implements RongIM.UserInfoProvider {
    private RecyclerView social_attention_list;
    private SocialAttentionListAdapter socialAttentionListAdapter;
    /**
     * Backing list owned by this activity and also handed to the adapter; onSuccess appends to it
     * in place instead of replacing it.
     */
    private List<AttentionListBean.DataBean.ListBean> attentionList;
    private String access_token;
    private LinearLayout not_date;
    /**
     * Friends stored by chat taps and read only by getUserInfo; every tap appends, so tapping the
     * same user twice stores two equal entries.
     */
    private List<Friend> userIdList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_attention);
        // The second argument is RongIM's flag for caching the UserInfo this provider returns.
        RongIM.setUserInfoProvider(this, true);
        initView();
        initData();
    }

    /**
     * Requests only page 1 with size 10, and nothing here asks for later pages. A non-null but
     * empty list shows not_date and hides the RecyclerView, and a non-empty list is appended and
     * redrawn. A null data or list leaves both views as the layout set them.
     */
    private void initData() {
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        parameter.put("page", 1);
        parameter.put("size", 10);
        RetrofitUtils.getHttpUtils("https://backend.example/").doGet("api/follow/index", header, parameter, new RetrofitUtils.CallBack<AttentionListBean>() {
            @Override
            public void onSuccess(AttentionListBean data) {
                if (data.getData() != null && data.getData().getList() != null) {
                    if (data.getData().getList().size() == 0) {
                        not_date.setVisibility(View.VISIBLE);
                        social_attention_list.setVisibility(View.GONE);
                    } else {
                        not_date.setVisibility(View.GONE);
                        social_attention_list.setVisibility(View.VISIBLE);
                        attentionList.addAll(data.getData().getList());
                        socialAttentionListAdapter.setAttentionList(attentionList);
                        socialAttentionListAdapter.notifyDataSetChanged();
                    }
                }
                // server code 10108: request again
                if (data.getCode() == 10108) {
                    initData();
                }
            }

            @Override
            public void onError(String s) {

                // Failures are only logged, so the user sees no message and the views keep their
                // layout state.
                Log.e("Resp", "attentionlist onError: " + s);
            }
        });
    }

    private void initView() {
        findViewById(R.id.social_attention_back).setOnClickListener(view -> onBackPressed());
        social_attention_list = (RecyclerView) findViewById(R.id.social_attention_list);
        not_date = (LinearLayout) findViewById(R.id.not_date);
        // Read before the adapter is built, because the adapter's constructor also takes the
        // token.
        access_token = getIntent().getStringExtra("access_token");
        attentionList = new ArrayList<>();
        socialAttentionListAdapter = new SocialAttentionListAdapter(attentionList, social_attention_list, access_token);
        social_attention_list.setAdapter(socialAttentionListAdapter);
        social_attention_list.setLayoutManager(new LinearLayoutManager(this));
        socialAttentionListAdapter.setOnClick((bean, pos) -> {
            // The numeric id becomes a String through "" + so it can equal the String ids RongIM
            // passes to getUserInfo. It is stored before startPrivateChat so the lookup for the
            // chat partner finds it.
            userIdList.add(new Friend("" + bean.getFollow_user_id(), bean.getNickname(), bean.getAvatar()));
            ConversationActivity.type = "normal";
            RongIM.getInstance().startPrivateChat(this, bean.getFollow_user_id() +"", bean.getNickname());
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
