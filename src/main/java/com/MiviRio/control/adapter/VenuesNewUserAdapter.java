/*
 * Shows the avatars of users at a venue in a grid, one image cell per UsersBean, in list order.
 */
package com.MiviRio.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GetNewVenuesListBean.DataBean.PositionsBean.UsersBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 场馆里用户的头像格子
 */
public class VenuesNewUserAdapter extends BaseAdapter {

    private final Activity context;
    /**
     * Held by reference, so changes to the list show once the owner calls notifyDataSetChanged.
     */
    private final List<UsersBean> list;

    public VenuesNewUserAdapter(Activity context, List<UsersBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.venues_user_item, parent, false);
        }
        ImageView venues_user_thumb = convertView.findViewById(R.id.venues_user_thumb);
        // Glide tied to the Activity stops loading when that Activity's lifecycle ends. into() on
        // a recycled view replaces that view's earlier request, so a reused cell does not get a
        // stale avatar.
        Glide.with(context).load(list.get(position).getAvatar()).into(venues_user_thumb);
        return convertView;
    }
}
