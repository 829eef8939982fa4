/*
 * Shows the user's accumulated cash balance and its log, and offers withdrawal once the balance
 * reaches 1. Creating the view wires the withdraw button and starts on the empty placeholder.
 * initData then fires three independent requests: checkUserBind through getPhone, the cumulative
 * total, and the first page of the cash log. Each answer updates views from its own callback, and
 * the total alone decides whether the list or the placeholder is visible. The constructor's token
 * goes with every request and is handed on to PhoneActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.activity.PhoneActivity;
import com.MiviRio.control.adapter.TreasureCashListAdapter;
import com.MiviRio.control.newBean.bean.CheckUserBindBean;
import com.MiviRio.control.newBean.bean.UserGetCnyLogBean;
import com.MiviRio.control.newBean.bean.UserGetCumulativeCnyBean;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TreasureCashFragment extends Fragment {
    /**
     * Set once at construction and sent as access_token on each request. It is null when the
     * no-argument constructor is used.
     */
    private final String new_access_token;
    private TextView treasure_money;
    private TextView treasure_draw;
    private RecyclerView treasure_list;
    private LinearLayout not_date;

    private TreasureCashListAdapter treasureCashListAdapter;
    private List<UserGetCnyLogBean.DataBeanX.DataBean> list;
    // checkUserBind answers later than getPhone returns, so the answer is kept for the next tap.
    private final boolean[] is_phone = {false};

    @SuppressLint("ValidFragment")
    public TreasureCashFragment(String access_token) {
        this.new_access_token = access_token;
    }

    // The system recreates a restored fragment through this; TreasureListActivity then replaces it.
    public TreasureCashFragment() {
        this(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_treasure_cash, container, false);

        // initView both finds the views and starts the network requests, so the requests run again
        // each time the view is created.
        initView(v);

        return v;
    }

    private void initView(View v) {
        treasure_money = v.findViewById(R.id.treasure_money);
        treasure_draw = v.findViewById(R.id.treasure_draw);

        treasure_list = v.findViewById(R.id.treasure_list);

        not_date = v.findViewById(R.id.not_date);

        treasure_draw.setOnClickListener(view -> {
            // The displayed balance must parse as an integer. It holds the layout's initial text
            // until a non-zero total arrives and replaces it. For example, "3" gives enough =
            // true, while "0" leads to the toast.
            boolean enough = Integer.parseInt(treasure_money.getText().toString()) >= 1;
            // getPhone sends a fresh checkUserBind and also returns the answer cached from earlier
            // replies, so this tap decides on the last known binding state.
            if (enough && !getPhone()) {//满足提现金额但未绑定手机号，去绑定手机号
                Intent intent = new Intent(getContext(), PhoneActivity.class);
                intent.putExtra("access_token",new_access_token);
                getActivity().startActivity(intent);
            }else if (!enough){
                Toast.makeText(getContext(), "满1元才可以提现", Toast.LENGTH_SHORT).show();
            }


        });

        // Starts on the placeholder until the total request reports money to show.
        treasure_list.setVisibility(View.GONE);
        not_date.setVisibility(View.VISIBLE);

        initData();
    }

    private void initData() {
        // The same list instance is shared with the adapter. The log callback appends into it, and
        // setList hands the same reference back before notifying.
        list = new ArrayList<>();
        treasureCashListAdapter = new TreasureCashListAdapter(list);
        treasure_list.setAdapter(treasureCashListAdapter);
        treasure_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Called here only to fill is_phone before the first tap; the return value is discarded.
        getPhone();

        RetrofitUtils.getHttpUtils("https://api.sports-app.example/")
                .doGet("api/user/getcumulativecny",
                        RetrofitUtils.header("5001", "1.1.0"),

                        RetrofitUtils.parameter("access_token", new_access_token),
                        new RetrofitUtils.CallBack<UserGetCumulativeCnyBean>() {
                            @Override
                            public void onSuccess(UserGetCumulativeCnyBean userGetCumulativeCnyBean) {
                                if (userGetCumulativeCnyBean != null && userGetCumulativeCnyBean.getData() != null) {
                                    // A total of zero keeps the placeholder and leaves
                                    // treasure_money untouched. Any non-zero total reveals the
                                    // list and writes the amount into treasure_money, which the
                                    // withdraw button later parses. A null response or null data
                                    // changes nothing.
                                    if (userGetCumulativeCnyBean.getData().getTotal() != 0) {//有金额，显示列表
                                        treasure_list.setVisibility(View.VISIBLE);
                                        not_date.setVisibility(View.GONE);
                                        treasure_money.setText(String.valueOf(userGetCumulativeCnyBean.getData().getTotal()));
                                    } else {//没金额
                                        treasure_list.setVisibility(View.GONE);
                                        not_date.setVisibility(View.VISIBLE);
                                    }
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "usergetcumulativecny onError: "+msg);
                            }
                        });

        RetrofitUtils.getHttpUtils("https://api.sports-app.example/")
                .doGet("api/user/getcnylog",
                        RetrofitUtils.header("5001", "1.1.0"),

                        RetrofitUtils.parameter("access_token,page", new_access_token,"1"),
                        new RetrofitUtils.CallBack<UserGetCnyLogBean>() {
                            @Override
                            public void onSuccess(UserGetCnyLogBean userGetCnyLogBean) {
                                if (userGetCnyLogBean != null && userGetCnyLogBean.getData() != null) {
                                    // Entries are appended only when the page is non-empty. This
                                    // callback never changes visibility, which is left to the
                                    // total request.
                                    if (userGetCnyLogBean.getData().getData()!=null&&userGetCnyLogBean.getData().getData().size()>0){
                                        list.addAll(userGetCnyLogBean.getData().getData());
                                        treasureCashListAdapter.setList(list);
                                        treasureCashListAdapter.notifyDataSetChanged();
                                    }
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "usergetcnylog onError: "+msg);
                            }
                        });
    }

    /**
     * Sends checkUserBind and returns at once with the cached flag. The reply can only affect
     * later calls.
     */
    private boolean getPhone() {
        RetrofitUtils.getHttpUtils("https://api.sports-app.example/")
                .doPost("api/user/checkUserBind",
                        RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token", new_access_token),
                        new RetrofitUtils.CallBack<CheckUserBindBean>() {
                            @Override
                            public void onSuccess(CheckUserBindBean checkUserBindbean) {
                                    // Any msg other than "success" leaves the flag as it was, so
                                    // an earlier true is never cleared.
                                    if (checkUserBindbean.getMsg().equals("success")){
                                        is_phone[0] =true;
                                    }

                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("Resp", "checkuserbind onError: "+msg);
                            }
                        });
        return is_phone[0];

    }
}
