/*
 * Shows a back button and two tabs that switch a single frame between a list fragment and a cash
 * fragment, both built once with the new_access_token extra. initData creates the two fragments
 * and shows the list fragment. It then adds the tabs and attaches the listener that swaps
 * fragments and highlights the selected tab.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentTreasure.TreasureCashFragment;
import com.MiviRio.control.newBean.fragmentTreasure.TreasureListFragment;

public class TreasureListActivity extends AppCompatActivity {

    private FrameLayout treasure_fl;
    private RelativeLayout treasure_back;
    private TabLayout treasure_tab;
    private String new_access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_list);
        initView();
        initData();
    }

    private void initView() {
        treasure_fl=findViewById(R.id.treasure_fl);
        treasure_back=findViewById(R.id.treasure_back);
        treasure_tab=findViewById(R.id.treasure_tab);

        treasure_back.setOnClickListener(v->onBackPressed());

    }

    private void initData() {

        // Both fragments receive the token through their constructors, so a missing extra passes
        // them null.
        new_access_token = getIntent().getStringExtra("new_access_token");
        TreasureCashFragment treasureCashFragment=new TreasureCashFragment(new_access_token);
        TreasureListFragment treasureListFragment=new TreasureListFragment(new_access_token);
        // The list fragment is shown directly because TabLayout selects the first tab when it is
        // added, before the listener exists, so onTabSelected does not run for it.
        setFrame(treasureListFragment);

        TextView customView = (TextView) LayoutInflater.from(this).inflate(R.layout.treasure_tab_item, null);
        TextView customView2 = (TextView) LayoutInflater.from(this).inflate(R.layout.treasure_tab_item2, null);
        //设置tab点击事件
        treasure_tab.addTab(treasure_tab.newTab().setCustomView(customView));
        treasure_tab.addTab(treasure_tab.newTab().setCustomView(customView2));
        treasure_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's custom view gets the highlighted background, and
                // onTabUnselected clears the previous tab's view to transparent, so the highlight
                // follows the current tab.
                tab.getCustomView().setBackgroundResource(R.drawable.treasure_tab_item_true);
                int position = tab.getPosition();
                switch (position){
                    case 0:
                        // The same two instances are reused on every switch: position 0 shows the
                        // list fragment and position 1 the cash fragment.
                        setFrame(treasureListFragment);
                        break;
                    case 1:
                        setFrame(treasureCashFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundResource(android.R.color.transparent);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Replaces the frame's content without adding to the back stack, so Back leaves the activity
     * instead of returning to the previous tab's fragment.
     */
    private void setFrame(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.treasure_fl, fragment);
        fragmentTransaction.commit();
    }
}
