/*
 * Lists the user's bonus items from the first page (page size 20) and opens an exchange screen for
 * tappable kinds. Creating the view shows the placeholder, builds the adapter over an empty shared
 * list, requests getbonuslist and registers the row tap handler. A non-empty reply fills the list
 * and swaps the placeholder for it; any other reply keeps the placeholder. Taps on records of type
 * 4 or 7 start ExchangeActivity with the record's fields and the access token as string extras.
 */
package com.MiviRio.control.newBean.fragmentTreasure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MiviRio.R;
import com.MiviRio.control.activity.ExchangeActivity;
import com.MiviRio.control.adapter.PreferentialListAdapter;
import com.MiviRio.control.newBean.bean.UserGetBonusListBean;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TreasureListFragment extends Fragment {
    /**
     * Fixed at construction and sent both on the request and to ExchangeActivity. It is null when
     * the no-argument constructor is used.
     */
    private final String new_access_token;
    private RecyclerView treasure_preferential_list;
    private LinearLayout not_date;

    private PreferentialListAdapter preferentialListAdapter;
    private List<UserGetBonusListBean.DataBeanX.DataBean> list;

    public TreasureListFragment(String new_access_token) {
        this.new_access_token = new_access_token;
    }

    // The system recreates a restored fragment through this; TreasureListActivity then replaces it.
    public TreasureListFragment() {
        this(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_treasure_list, container, false);

        initView(v);

        return v;
    }

    private void initView(View v) {
        treasure_preferential_list = v.findViewById(R.id.treasure_preferential_list);
        not_date = v.findViewById(R.id.not_date);

        // The placeholder is shown first, so an empty or failed load needs no further view change.
        not_date.setVisibility(View.VISIBLE);
        treasure_preferential_list.setVisibility(View.GONE);

        initData();
    }


    private void initData() {
        // A new empty list is made each time the view is created. The success callback appends
        // into it, and setList passes the same instance back before notifying.
        list = new ArrayList<>();
        preferentialListAdapter = new PreferentialListAdapter(list);
        treasure_preferential_list.setAdapter(preferentialListAdapter);
        treasure_preferential_list.setLayoutManager(new LinearLayoutManager(getContext()));

        RetrofitUtils.getHttpUtils("https://api.sports-app.example/")
                .doGet("api/user/getbonuslist",
                        RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token,page,page_size", new_access_token, "1", "20"),
                        new RetrofitUtils.CallBack<UserGetBonusListBean>() {
                            @Override
                            public void onSuccess(UserGetBonusListBean userGetBonusListBean) {
                                Log.e("Resp", "我的红包列表 onSuccess: " + userGetBonusListBean);
                                // All four checks must pass for the list to show. A null body,
                                // null data, a null item list or zero items all take the
                                // placeholder branch. onError changes no view, so the placeholder
                                // set in initView stays.
                                if (userGetBonusListBean != null && userGetBonusListBean.getData() != null
                                        && userGetBonusListBean.getData().getData() != null && userGetBonusListBean.getData().getData().size() > 0) {
                                    not_date.setVisibility(View.GONE);
                                    treasure_preferential_list.setVisibility(View.VISIBLE);

                                    list.addAll(userGetBonusListBean.getData().getData());
                                    preferentialListAdapter.setList(list);
                                    preferentialListAdapter.notifyDataSetChanged();
                                } else {
                                    not_date.setVisibility(View.VISIBLE);
                                    treasure_preferential_list.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "usergetbonuslist onError: " + msg);
                            }
                        });


        // Taps on any type other than 4 or 7 do nothing.
        preferentialListAdapter.setOnClickListener((dataBean, i) -> {
            if (dataBean.getType() == 4||dataBean.getType() ==7) {//兑换类
                Intent intent = new Intent(getContext(), ExchangeActivity.class);
                // Every extra is sent as a String, built by concatenating with "", so type 7
                // becomes "7". The ranking is sent under the key shihuashi.
                intent.putExtra("type", "" + dataBean.getType());
                intent.putExtra("shihuashi", "" + dataBean.getRanking());
                intent.putExtra("reward_item_id", "" + dataBean.getReward_item_id());
                intent.putExtra("access_token", new_access_token);
                getActivity().startActivity(intent);
            }
        });

    }
}
