/*
 * Shows sport names in a RecyclerView as tiles that can be selected, and reports the chosen names
 * back through a listener. Each bind reads the like flag of every stored sport-type row from
 * MySportsTypeSQL. It records those flags in a SparseBooleanArray keyed by row index, then draws
 * the tile at position i as selected or not from that array. A click flips the flag for its
 * position, redraws the tile, rebuilds the list of selected names and passes it, with the
 * position, to the OnClickListener set through setOnClickListener.
 */
package com.MiviRio.control.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSportTypeListAdapter extends
        RecyclerView.Adapter<UserInfoSportTypeListAdapter.ViewHolder> {

    /**
     * Names are read from this list by adapter position, and getItemCount uses its size, so it
     * must not be null once the adapter is attached.
     */
    private List<GuideSportTypeBean.DataBean.SportsBean> sports; //选择的是什么运动
    /**
     * Selection flag per index. get returns false for a key that was never put, so a position with
     * no entry shows as unselected. Database rows and adapter positions share the same index here.
     */
    private SparseBooleanArray booleanArray = new SparseBooleanArray();//判断标记
    private OnClickListener onClickListener;
    /**
     * Reused result list: it is cleared and refilled on each click, and the same object goes to
     * the listener every time, so a listener that keeps it sees it change on the next click.
     */
    private ArrayList<String> type = new ArrayList<String>();

    public UserInfoSportTypeListAdapter(List<GuideSportTypeBean.DataBean.SportsBean> sports) { //获取传递的运动列表
        this.sports = sports;
    }

    /**
     * Only swaps the reference; the view is not refreshed until notifyDataSetChanged or a similar
     * call is made.
     */
    public void setSports(List<GuideSportTypeBean.DataBean.SportsBean> sports) {
        this.sports = sports;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView user_info_sport_type_item;
        private ImageView user_info_sport_type_item_icon;
        private RelativeLayout user_info_sport_type_rl;
        public ViewHolder(View view) {
            super(view);
            user_info_sport_type_item = view.findViewById(R.id.user_info_sport_type_item);
            user_info_sport_type_item_icon = view.findViewById(R.id.user_info_sport_type_item_icon);
            user_info_sport_type_rl = view.findViewById(R.id.user_info_sport_type_rl);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_info_sport_type_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.user_info_sport_type_item.setText(sports.get(i).getName());
        //查询所有数据
        ArrayList<SQLSportsTypeBean> all = MySportsTypeSQL.getInstance(viewHolder.itemView.getContext()).selectAll();
        // Row j of the query sets key j. For example, rows with islike "1","0","1" give
        // {0:true,1:false,2:true}, so position 1 draws unselected. This runs on every bind, so the
        // stored flags replace any earlier click state for those keys.
        for (int j = 0; j < all.size(); j++) {
            if(all.get(j).getIslike().equals("1")){
                booleanArray.put(j,true);
            }else{
                booleanArray.put(j,false);
            }
        }


        if(booleanArray.get(i) == true){
            viewHolder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_true_type);
            viewHolder.user_info_sport_type_item_icon.setImageResource(R.drawable.zixuan);
        }else{
            viewHolder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_false_type);
            viewHolder.user_info_sport_type_item_icon.setImageResource(R.drawable.ziyuan);
        }


        // The lambda captures i from this bind, so the position toggled is the one the holder
        // showed when it was bound.
        viewHolder.itemView.setOnClickListener(view->{
            if(booleanArray.get(i) == true){
                viewHolder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_false_type);
                viewHolder.user_info_sport_type_item_icon.setImageResource(R.drawable.ziyuan);
                // delete followed by put replaces the entry for i with the new flag.
                booleanArray.delete(i);
                booleanArray.put(i,false);
            }else{
                viewHolder.user_info_sport_type_rl.setBackgroundResource(R.drawable.item_true_type);
                viewHolder.user_info_sport_type_item_icon.setImageResource(R.drawable.zixuan);
                booleanArray.delete(i);
                booleanArray.put(i,true);
            }
            // Names are gathered only when a listener is set.
            if(onClickListener != null){
                //遍历集合，如果选中就添加
                type.clear();
                // Walks keys 0 to size-1 and maps each true key j to sports.get(j). For example,
                // flags {0:true,1:false,2:true} give the names at positions 0 and 2.
                for (int j = 0; j < booleanArray.size(); j++) {
                    if (booleanArray.get(j) == true) {
                        //说明选中了啊
                        type.add(sports.get(j).getName());
                    }
                }
                onClickListener.onClick(type,i);
            }


        });
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }


    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the selected names and the clicked position after each toggle.
     */
    public interface OnClickListener{
        void onClick(ArrayList<String> type, int position);
    }
}
