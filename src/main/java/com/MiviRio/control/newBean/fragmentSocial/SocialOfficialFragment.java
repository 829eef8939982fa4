/*
 * Shows official messages for the signed-in user and opens a detail screen for those of message
 * type 1. onCreate runs initView before initData because the request sends the token read in
 * initView and fills the list the adapter shares. Results either show the no-data view or are
 * appended to that list and redrawn. A tap on a row of type 1 starts OfficialNewsActivity with the
 * token and the message id. A tap on any other type does nothing.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.activity.OfficialNewsActivity;
import com.MiviRio.control.newBean.fragmentSocial.official.SocialOfficialListAdapter;
import com.MiviRio.control.newBean.fragmentSocial.official.SocialOfficialListBean;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialOfficialFragment extends AppCompatActivity {
    private RecyclerView social_official_list;
    private SocialOfficialListAdapter socialOfficialListAdapter;
    /**
     * Backing list shared with the adapter; rows are appended in place on success.
     */
    private ArrayList<SocialOfficialListBean.DataBean.ListBean> listBeans;
    private LinearLayout not_date;
    private String access_token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_official);
        initView();
        initData();
    }

    /**
     * Requests only page 1 with size 5, so at most the first five messages the server returns on
     * that page are shown.
     */
    private void initData() {
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        parameter.put("size", 5);
        parameter.put("page", 1);
        RetrofitUtils.getHttpUtils("https://backend.example/").doGet("api/message/index", header, parameter, new RetrofitUtils.CallBack<SocialOfficialListBean>() {
            @Override
            public void onSuccess(SocialOfficialListBean data) {

                // An empty list shows the no-data view, and a null body, data or list leaves both
                // views as the layout set them. This screen has no retry on code 10108.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    if (data.getData().getList().size() == 0) {
                        not_date.setVisibility(View.VISIBLE);
                        social_official_list.setVisibility(View.GONE);
                    } else {
                        not_date.setVisibility(View.GONE);
                        social_official_list.setVisibility(View.VISIBLE);
                        listBeans.addAll(data.getData().getList());
                        socialOfficialListAdapter.setListBeans(listBeans);
                        socialOfficialListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String s) {
                // Failures are both logged and shown to the user as a short toast; the views are
                // left unchanged.
                Log.e("Resp", "officiallist onError: " + s);
                Toast.makeText(SocialOfficialFragment.this, "加载失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void initView() {
        findViewById(R.id.social_official_back).setOnClickListener(view -> onBackPressed());
        social_official_list = (RecyclerView) findViewById(R.id.social_official_list);
        not_date = (LinearLayout) findViewById(R.id.not_date);
        listBeans = new ArrayList<>();
        socialOfficialListAdapter = new SocialOfficialListAdapter(listBeans);
        social_official_list.setAdapter(socialOfficialListAdapter);
        social_official_list.setLayoutManager(new LinearLayoutManager(this));
        // Read after the click listener's adapter exists but before any tap can happen; the
        // listener reads this field when the tap occurs, not when it is set.
        access_token = getIntent().getStringExtra("access_token");
        socialOfficialListAdapter.setOnClickListener((bean, pos) -> {
            // Only message type 1 opens a detail screen; for any other value the tap has no
            // effect.
            if (bean.getMsg_type() == 1) {
                Intent intent = new Intent(SocialOfficialFragment.this, OfficialNewsActivity.class);
                intent.putExtra("access_token", access_token);
                // The message id lets OfficialNewsActivity know which message to show, and the
                // token is passed along with it.
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });
    }
}
