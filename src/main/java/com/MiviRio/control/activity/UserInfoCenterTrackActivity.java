/*
 * Builds a tabbed track view with one tab and one page per sport type, taken from a POST to
 * getAllSports made with the access_token extra. onCreate calls initView, which binds views, reads
 * the token and starts the request. It then calls initData, which hands the same token to
 * NewRecordListUtils to load the record list into the local database. Tabs and pages are created
 * only in the success callback. The fragments list and the tabs are filled in the same loop, so
 * page index i always matches tab position i.
 */
package com.MiviRio.control.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.adapter.UserInfoCenterTrackAdapter;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.MiviRio.control.newBean.fragmentUserCenter.UserInfoTrackFragment;
import com.MiviRio.others.utils.NewRecordListUtils;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCenterTrackActivity extends AppCompatActivity {

    private TabLayout track_tab;
    private ViewPager track_view_pager;
    private String access_token;
    /**
     * Shared with the network callback, which appends one fragment per sport before the adapter is
     * built.
     */
    private ArrayList<Fragment> fragments;
    private ImageView track_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_center_track);
        initView();
        initData();
    }


    private void initView() {
        track_back = (ImageView) findViewById(R.id.track_back);
        track_tab = (TabLayout) findViewById(R.id.track_tab);
        track_view_pager = (ViewPager) findViewById(R.id.track_view_pager);
        track_back.setOnClickListener(v -> {
            onBackPressed();
        });

        // Read before the request starts; it is passed on unchanged even if the extra is absent
        // and this is null.
        access_token = getIntent().getStringExtra("access_token");

        fragments = new ArrayList<>();

        initTabLayout();


    }

    private void initTabLayout() {
        // The call returns at once; the tabs appear later in onSuccess, or never, if onError
        // fires.
        RetrofitUtils.getHttpUtils("https://app.api.sports-tracker.example/")
                .doPost("api/user/getAllSports", RetrofitUtils.header("5001", "1.1.0"), RetrofitUtils.parameter("access_token", access_token), new RetrofitUtils.CallBack<GuideSportTypeBean>() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(GuideSportTypeBean obj) {

                        // With null data or a null sports list nothing is built, and the pager is
                        // left without an adapter.
                        if (obj.getData() != null && obj.getData().getSports() != null) {
                            List<GuideSportTypeBean.DataBean.SportsBean> list = obj.getData().getSports();

                            for (int i = 0; i < list.size(); i++) {

                                fragments.add(new UserInfoTrackFragment(access_token, list.get(i)));//给fragment传递目前的accessToken和list当中当前类型的数据

                                TabLayout.Tab tab = track_tab.newTab();
                                // Inflated with no parent, so the tab supplies the layout; the
                                // custom view carries only the sport's name.
                                View inflate = LayoutInflater.from(UserInfoCenterTrackActivity.this).inflate(R.layout.layout_tab_item_no, null);
                                TextView tabItemNo = inflate.findViewById(R.id.tab_item_no);
                                tabItemNo.setText(list.get(i).getName());
                                tab.setCustomView(inflate);
                                track_tab.addTab(tab);
                            }
                            // The adapter is created after the loop, so it sees every fragment;
                            // three sports give three tabs and three pages.
                            UserInfoCenterTrackAdapter adapter = new UserInfoCenterTrackAdapter(getSupportFragmentManager(), fragments);
                            track_view_pager.setAdapter(adapter);
                            track_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @SuppressLint("ResourceAsColor")
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // The two listeners keep tab and page in step: selecting a tab
                                    // moves the pager here, and swiping the pager selects the tab
                                    // through the listener added below.
                                    track_view_pager.setCurrentItem(tab.getPosition());
                                }

                                @SuppressLint("ResourceAsColor")
                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            track_view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(track_tab));
                        }
                    }

                    // Errors are ignored, so on failure the screen keeps an empty tab bar.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }


    private void initData() {
        // Must follow initView, because access_token is assigned there.
        new NewRecordListUtils(this, access_token).getRecordListDataToSQL();
    }


}
