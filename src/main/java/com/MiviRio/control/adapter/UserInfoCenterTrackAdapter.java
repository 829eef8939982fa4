/*
 * Serves pages by position from the given fragment list, which is kept without copying.
 * FragmentPagerAdapter keeps a fragment once created and reuses it for that position, so later
 * changes to the list do not replace pages already built.
 */
package com.MiviRio.control.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 轨迹页，每种运动类型一页
 */
public class UserInfoCenterTrackAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public UserInfoCenterTrackAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
