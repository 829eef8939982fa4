/*
 * Lists hobby sport types loaded once from MyHobbysSQL when the adapter is built, drawing each as
 * selected or unselected from its isOK flag. A tap toggles the flag in the database and in the
 * in-memory list and redraws that row's look directly, without notifying the adapter. The row
 * count is fixed by that one load, so later database changes made elsewhere do not appear.
 */
package com.MiviRio.control.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserInfoTypeBean;
import com.MiviRio.control.newBean.db.MyHobbysSQL;

import java.util.ArrayList;

/**
 * 个人中心 -> 爱好
 */
public class UserInfoHobbyListAdapter extends RecyclerView.Adapter<UserInfoHobbyListAdapter.ViewHolder> {

    private final ArrayList<UserInfoTypeBean> sports;
    public UserInfoHobbyListAdapter(Context context) {
        MyHobbysSQL instance = MyHobbysSQL.getInstance(context);

        // A single query at construction; the list is then updated only by this adapter's own
        // taps.
        sports = instance.selectAll();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_info_sport_type_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.user_info_sport_type_item.setText(sports.get(position).getName());
        // isOK 1 marks a chosen hobby, drawn with the selected background and icon; any other
        // value gets the unselected look, so a recycled row keeps no earlier look.
        if (sports.get(position).getIsOK() == 1) {
            holder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_true_type);
            holder.user_info_sport_type_item_icon.setImageResource(R.drawable.zixuan);
        } else {
            holder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_false_type);
            holder.user_info_sport_type_item_icon.setImageResource(R.drawable.ziyuan);
        }

        holder.itemView.setOnClickListener((v) -> {
            // A tap flips the look and stores the new flag. The decision reads isOK from the
            // in-memory list, which each tap keeps in step.
            if (sports.get(position).getIsOK() == 1) {
                holder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_false_type);
                holder.user_info_sport_type_item_icon.setImageResource(R.drawable.ziyuan);
                // The database record is addressed by adapter position, so the order selectAll
                // returned is what ties a tapped row to its stored entry.
                MyHobbysSQL.getInstance(holder.itemView.getContext()).update(position, 0);
                sports.get(position).setIsOK(0);
            } else {
                holder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_true_type);
                holder.user_info_sport_type_item_icon.setImageResource(R.drawable.zixuan);
                MyHobbysSQL.getInstance(holder.itemView.getContext()).update(position, 1);
                sports.get(position).setIsOK(1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed by the list loaded in the constructor, since taps change flags but never add or
        // remove entries.
        return sports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView user_info_sport_type_item;
        private ImageView user_info_sport_type_item_icon;
        private RelativeLayout user_info_sport_type_rl;
        public ViewHolder(View itemView) {
            super(itemView);
            user_info_sport_type_item = itemView.findViewById(R.id.user_info_sport_type_item);
            user_info_sport_type_item_icon = itemView.findViewById(R.id.user_info_sport_type_item_icon);
            user_info_sport_type_rl = itemView.findViewById(R.id.user_info_sport_type_rl);
        }
    }
}
