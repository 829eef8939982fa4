/*
 * Shows a user's track records in a RecyclerView, each row giving date, vertical distance with a
 * "km" suffix, top speed with "km/h" and the raw duration. A tap passes the row's bean and
 * position to the listener registered through setOnClickListener, if one is set.
 */
package com.MiviRio.control.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.RecordsBean;

import java.util.ArrayList;

public class UserInfoCenterTrackListAdapter extends RecyclerView.Adapter<UserInfoCenterTrackListAdapter.ViewHolder>{

    private ArrayList<RecordsBean> recordsBeans;
    private OnClickListener onClickListener;
    public UserInfoCenterTrackListAdapter(ArrayList<RecordsBean> re) {
        this.recordsBeans = re;
    }

    /**
     * Replaces the backing list without notifying; the RecyclerView redraws only once a notify
     * call is made.
     */
    public void setRecordsBeans(ArrayList<RecordsBean> re){
        this.recordsBeans = re;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_info_center_list_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.track_time.setText(recordsBeans.get(position).getDate_time());
        // Units are appended to the raw strings, so "3.2" shows as "3.2km"; no conversion is done
        // here.
        holder.track_distance.setText(recordsBeans.get(position).getVerticalDistance()+"km");
        holder.track_speed.setText(recordsBeans.get(position).getTopSpeed()+"km/h");
        holder.track_sport_time.setText(recordsBeans.get(position).getDuration());
        // The listener is read when the tap happens, so one set after binding still receives it;
        // position is the value captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (onClickListener!=null)
                onClickListener.onClick(recordsBeans.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        return recordsBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView track_time, track_distance, track_speed, track_sport_time;

        public ViewHolder(View itemView) {
            super(itemView);
            track_time = itemView.findViewById(R.id.track_time);
            track_distance = itemView.findViewById(R.id.track_distance);
            track_speed = itemView.findViewById(R.id.track_speed);
            track_sport_time = itemView.findViewById(R.id.track_sport_time);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback for row taps, receiving the tapped record and its adapter position.
     */
    public interface OnClickListener{
        void onClick(RecordsBean recordsBean, int position);
    }
}
