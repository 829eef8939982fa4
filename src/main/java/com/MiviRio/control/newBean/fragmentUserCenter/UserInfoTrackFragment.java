/*
 * Shows the user's records for one sport type. It fetches the first page of records from the
 * server, stores them in the local MyNewSQL database, then merges that sport's server records with
 * the locally stored ones. The merged set drives a RecyclerView and a vertical-distance total in
 * km, or an empty-state layout when nothing matches. onCreateView runs setup in a fixed order:
 * arguments, views, adapter, then the network call, whose callback needs the adapter and views
 * already in place.
 */
package com.MiviRio.control.newBean.fragmentUserCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.activity.MainRecordActivity;
import com.MiviRio.control.adapter.UserInfoCenterTrackListAdapter;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.control.newBean.bean.UserAllRecordBean;
import com.MiviRio.control.newBean.db.MyNewSQL;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UserInfoTrackFragment extends Fragment {


    private TextView track_total;
    private RecyclerView track_list;
    private RelativeLayout user_track_rl, user_track_rl_no;

    /**
     * Sum of getVerticalDistance over the merged records; reset to zero on each initData run
     * before summing.
     */
    private int verticalDistance = 0;
    private String access_token;

    private UserInfoCenterTrackListAdapter userInfoCenterTrackListAdapter;
    /**
     * Backing list handed to the adapter; initData appends to it rather than replacing it.
     */
    private ArrayList<RecordsBean> recordsBeans;
    private GuideSportTypeBean.DataBean.SportsBean sportsBean;

    /**
     * When the system recreates the fragment through this constructor, access_token and sportsBean
     * are read back from the arguments in onCreateView.
     */
    public UserInfoTrackFragment() {
    }

    /**
     * The arguments are also kept in the arguments Bundle, so they are restored after recreation.
     */
    @SuppressLint("ValidFragment")
    public UserInfoTrackFragment(String access_token, GuideSportTypeBean.DataBean.SportsBean sportsBean) {
        this.access_token = access_token;
        this.sportsBean = sportsBean;
        Bundle args = new Bundle();
        args.putString("access_token", access_token);
        args.putSerializable("sportsBean", sportsBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are refreshed from the arguments on every view creation; the arguments must hold
        // both keys, as the two-argument constructor sets them.
        access_token = getArguments().getString("access_token");
        sportsBean = (GuideSportTypeBean.DataBean.SportsBean) getArguments().getSerializable("sportsBean");
        View view = inflater.inflate(R.layout.fragment_user_info_track, container, false);
        initView(view);
        initRecyclerView();
        initNetData();
        return view;
    }

    private void initNetData() {
        // Requests page 1 with page size 10, so at most ten server records are seen; the parameter
        // names are one comma-separated string matched in order to the values.
        RetrofitUtils.getHttpUtils("https://api.sportsapp.example/")
                .setClassName("获取历史记录")
                .doPost("api/record/getUserRecords", RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token,page,page_size", access_token, "1", "10"), new RetrofitUtils.CallBack<UserAllRecordBean>() {
                            @Override
                            public void onSuccess(UserAllRecordBean userAllRecordBean) {
                                // A null response, null data or an empty record list ends here
                                // without touching the database or the views, which keep their
                                // inflated defaults.
                                if (userAllRecordBean != null && userAllRecordBean.getData() != null && userAllRecordBean.getData().getRecords() != null && userAllRecordBean.getData().getRecords().size() > 0) {
                                    List<RecordsBean> records = userAllRecordBean.getData().getRecords();
                                    ArrayList<RecordsBean> list = MyNewSQL.getInstance(getContext()).getList();
                                    if (list != null && list.size() > 0) {
                                        // Lists are compared by position only up to the shorter
                                        // length, and the server record at i is inserted whenever
                                        // the ids at that index differ under !=; e.g. local size 2
                                        // and server size 5 check only indices 0 and 1, so server
                                        // records 2 to 4 are not inserted.
                                        for (int i = 0; i < list.size() && i < records.size(); i++) {
                                            if (list.get(i).getRecord_id() != records.get(i).getRecord_id()) {
                                                MyNewSQL.getInstance(getContext()).insert(records.get(i));
                                            }
                                        }

                                    } else {
                                        // With no local records yet, the whole fetched page is
                                        // stored.
                                        MyNewSQL.getInstance(getContext()).insertAll(records);
                                    }

                                    // Display combines the server records from this response with
                                    // the local rows read back in initData.
                                    initData(records);

                                }
                            }


                            @Override
                            public void onError(String message) {
                                // Failures are only logged; the views are left as inflated.
                                Log.e("Resp", "getrecordalllist onError: " + message);
                            }
                        });
    }

    private void initRecyclerView() {
        recordsBeans = new ArrayList<>();
        userInfoCenterTrackListAdapter = new UserInfoCenterTrackListAdapter(recordsBeans);
        track_list.setAdapter(userInfoCenterTrackListAdapter);
        track_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Opens MainRecordActivity with SINGLE_TOP but passes neither the clicked record nor its
        // position.
        userInfoCenterTrackListAdapter.setOnClickListener((recordsBean, position) -> {
            Intent intent = new Intent(getContext(), MainRecordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);

        });
    }

    private void initData(List<RecordsBean> records) {
        // Local rows are queried by the sport type id turned into a string, the same form that
        // getSportsType is compared against below.
        ArrayList<RecordsBean> list = MyNewSQL.getInstance(getContext()).getList(sportsBean.getSport_type_id() + "");

        // This sport's server and local records are merged into a set. Duplicates drop out only as
        // far as RecordsBean's equals and hashCode allow, and the set's iteration order is unspecified.
        HashSet<RecordsBean> recordsBeans = new HashSet<>();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getSportsType().equals(sportsBean.getSport_type_id() + "")) {
                recordsBeans.add(records.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            recordsBeans.add(list.get(i));
        }

        if (recordsBeans.size() > 0) {
            verticalDistance = 0;
            for (RecordsBean record : recordsBeans) {
                // Integer.valueOf throws NumberFormatException for a non-integer string; e.g.
                // distances "3" and "5" give 8, shown as "8km".
                verticalDistance += Integer.valueOf(record.getVerticalDistance());
            }
            user_track_rl.setVisibility(View.VISIBLE);
            user_track_rl_no.setVisibility(View.GONE);
            track_total.setText(verticalDistance + "km");

            // this.recordsBeans is the adapter's list field, not the local set of the same name;
            // entries arrive in the set's iteration order.
            this.recordsBeans.addAll(recordsBeans);
            userInfoCenterTrackListAdapter.setRecordsBeans(this.recordsBeans);
            userInfoCenterTrackListAdapter.notifyDataSetChanged();

        } else {
            // With no matching record, the empty-state layout replaces the list and total.
            user_track_rl.setVisibility(View.GONE);
            user_track_rl_no.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Must run before initRecyclerView and initNetData, which both use these views.
     */
    private void initView(View view) {
        track_total = view.findViewById(R.id.track_total);
        track_list = view.findViewById(R.id.track_list);
        user_track_rl = view.findViewById(R.id.user_track_rl);
        user_track_rl_no = view.findViewById(R.id.user_track_rl_no);
    }
}
