/*
 * Shows the list of likes for the signed-in user, with no chat or tap handling. onCreate runs
 * initView before initData because initData reads the token from the intent and fills the list and
 * views that initView creates. The single request is a POST of page 1 with size 10, and its result
 * either shows the no-data view or appends rows to the adapter's list.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentSocial.like.LikeListBean;
import com.MiviRio.control.newBean.fragmentSocial.like.SocialLikeListAdapter;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialLikeFragment extends AppCompatActivity {
    private RecyclerView social_like_list;
    private SocialLikeListAdapter socialLikeListAdapter;
    /**
     * Backing list created in initView and passed to the adapter; onSuccess appends to it in
     * place.
     */
    private ArrayList<LikeListBean.DataBean.ListBean> listBeans;
    private LinearLayout not_date;
    private String access_token;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_like);
        initView();
        initData();
    }

    /**
     * Unlike the other social screens this one uses doPost, and it adds is_me 0 and an empty type
     * to the usual token, page and size. Only page 1 of size 10 is requested.
     */
    private void initData() {
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        parameter.put("is_me", 0);
        parameter.put("page", 1);
        parameter.put("size", 10);
        parameter.put("type", "");
        RetrofitUtils.getHttpUtils("https://backend.example/").doPost("api/user/getLikeList", RetrofitUtils.header("5001", "1.1.0"), parameter, new RetrofitUtils.CallBack<LikeListBean>() {
            @Override
            public void onSuccess(LikeListBean likeListBean) {
                // A null body, data or list leaves both views as the layout set them; an empty
                // list shows not_date and hides the RecyclerView.
                if (likeListBean != null && likeListBean.getData() != null && likeListBean.getData().getList() != null) {
                    if (likeListBean.getData().getList().size() == 0) {
                        not_date.setVisibility(View.VISIBLE);
                        social_like_list.setVisibility(View.GONE);
                    } else {
                        not_date.setVisibility(View.GONE);
                        social_like_list.setVisibility(View.VISIBLE);
                        listBeans.addAll(likeListBean.getData().getList());
                        socialLikeListAdapter.setListBeans(listBeans);
                        socialLikeListAdapter.notifyDataSetChanged();
                    }
                }
                // server code 10108: request again
                if (likeListBean != null && likeListBean.getCode() == 10108) {
                    initData();
                }
            }

            @Override
            public void onError(String s) {
                // The error text is not logged here; only a short toast is shown.
                Toast.makeText(SocialLikeFragment.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        findViewById(R.id.social_like_back).setOnClickListener(view -> onBackPressed());
        social_like_list = (RecyclerView) findViewById(R.id.social_like_list);
        not_date = (LinearLayout) findViewById(R.id.not_date);
        listBeans = new ArrayList<>();
        // The adapter does not take the token, so reading it after the list is created does no
        // harm. It only has to happen before initData, which sends it.
        access_token = getIntent().getStringExtra("access_token");
        socialLikeListAdapter = new SocialLikeListAdapter(listBeans);
        social_like_list.setAdapter(socialLikeListAdapter);
        social_like_list.setLayoutManager(new LinearLayoutManager(this));
    }
}
