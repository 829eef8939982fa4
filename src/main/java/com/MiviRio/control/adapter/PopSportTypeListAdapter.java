/*
 * Shows at most the first five sports of a list as rows, each with a name and an image, in a
 * RecyclerView. Each row's image comes either from a bundled drawable id or from a remote image
 * value, and Glide loads it. A tap on a row goes to an optional listener, which gets the row's
 * position and its sports bean. setList only swaps the list reference, so rows change only once
 * the adapter is notified.
 */
package com.MiviRio.control.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class PopSportTypeListAdapter extends RecyclerView.Adapter<PopSportTypeListAdapter.ViewHolder> {
    /**
     * Held by reference, so later changes the caller makes to this list show up on the next bind
     * or count.
     */
    private List<GuideSportTypeBean.DataBean.SportsBean> list;
    public void setList(List<GuideSportTypeBean.DataBean.SportsBean> list) {
        this.list = list;
    }
    public PopSportTypeListAdapter(List<GuideSportTypeBean.DataBean.SportsBean> list){
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_sport_type_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A local_img of -2 means there is no bundled drawable, so Glide loads the getImg value
        // instead. Any other value is passed to Glide as a resource id.
        holder.pop_sport_type_name.setText(list.get(position).getName());
        //判断图片的资源
        if(list.get(position).getLocal_img() != -2){
            //如果是本地资源则直接使用
            Glide.with(holder.itemView.getContext()).load(Integer.valueOf(list.get(position).getLocal_img())).into(holder.pop_sport_type_image);
        }else {
            Glide.with(holder.itemView.getContext()).load(list.get(position).getImg()).into(holder.pop_sport_type_image);
        }
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // The position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            if(onClickListener != null){
                onClickListener.OnClick(position,list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at five. A list of 8 shows items 0 to 4, and a list of 3 shows all three.
        // A null list throws here.
        if(list.size() <= 5){
            return list.size();
        }
        return 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView pop_sport_type_image;
        private TextView pop_sport_type_name;
        public ViewHolder(View view) {
            super(view);
            pop_sport_type_image=view.findViewById(R.id.pop_sport_type_image);
            pop_sport_type_name=view.findViewById(R.id.pop_sport_type_name);
        }
    }

    private OnClickListener onClickListener;
    /**
     * Callback for a tapped row, given its position and the bean at that position.
     */
    public interface OnClickListener{
        void OnClick(int position, GuideSportTypeBean.DataBean.SportsBean sportsBean);
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
}
