/*
 * Shows the friends tab: the first page of followed users, filtered to mutual follows, in a
 * RecyclerView, with a tap opening a private chat. onCreateView wires the views, reads the token,
 * builds the adapter over friendList and starts the request, and the callback later fills that
 * same list and refreshes the views.
 */
package com.MiviRio.imlibs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentSocial.attention.AttentionListBean;
import com.MiviRio.control.newBean.fragmentSocial.attention.SocialAttentionListAdapter;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社交页的好友标签：关注列表中互相关注的用户
 */
public class FriendFragment extends Fragment {

    private RecyclerView friend_list;
    private View friend_empty;
    private SocialAttentionListAdapter adapter;
    /**
     * The adapter holds this very list, so rows appear by adding to it and calling
     * notifyDataSetChanged; replacing the list object would detach the adapter. It is never
     * cleared, so each run of initData appends.
     */
    private List<AttentionListBean.DataBean.ListBean> friendList = new ArrayList<>();
    /**
     * Read once at view creation; the request and the adapter both use this value.
     */
    private String access_token;

    /**
     * Returns a new fragment with no arguments each time, so nothing is carried over between
     * instances.
     */
    public static FriendFragment getInstance() {
        return new FriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        friend_list = view.findViewById(R.id.friend_list);
        friend_empty = view.findViewById(R.id.friend_empty);
        // 获取用户token
        access_token = CommonUtils.getInstance().getBestDoInfoSharedPrefs(getActivity()).getString("new_access_token", "");
        // The adapter gets the list, its RecyclerView and the token at construction, so the token
        // must be read before this line.
        adapter = new SocialAttentionListAdapter(friendList, friend_list, access_token);
        friend_list.setAdapter(adapter);
        friend_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 点击好友进入私聊
        adapter.setOnClick((bean, pos) -> {
            // Sets a static type on ConversationActivity before the chat opens; since it is
            // static, it stays for later chats until changed.
            ConversationActivity.type = "normal";
            // The int user id becomes text by concatenation, as the chat call takes string ids.
            RongIM.getInstance().startPrivateChat(getActivity(), bean.getFollow_user_id() + "", bean.getNickname());
        });
        // Runs after the adapter and views exist, because the callback updates both.
        initData();
        return view;
    }

    // 请求关注列表第一页，互相关注的即为好友
    private void initData() {
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        // Only page 1 with 10 rows is asked for, so mutual follows beyond the first ten follows
        // never show.
        parameter.put("page", 1);
        parameter.put("size", 10);
        RetrofitUtils.getHttpUtils("https://backend.example/").doGet("api/follow/index", header, parameter, new RetrofitUtils.CallBack<AttentionListBean>() {
            @Override
            public void onSuccess(AttentionListBean data) {
                // With null data or a null list nothing changes, and the empty view keeps its
                // layout state.
                if (data.getData() != null && data.getData().getList() != null) {
                    for (AttentionListBean.DataBean.ListBean bean : data.getData().getList()) {
                        // Keeps only mutual follows; for example, a page with three follows of
                        // which one has both_follow 1 gives a single friend.
                        if (bean.getBoth_follow() == 1) friendList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view is shown only after a successful reply with no friends.
                    friend_empty.setVisibility(friendList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
