/*
 * Binds a list of cash log entries to RecyclerView rows showing the creation time, the memo and
 * the amount, with the amount prefixed by a sign taken from its in/out type.
 */
package com.MiviRio.control.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserGetCnyLogBean;

import java.util.List;

public class TreasureCashListAdapter extends RecyclerView.Adapter<TreasureCashListAdapter.ViewHolder> {

    /**
     * Read fresh on every bind and count, so a list passed to setList shows after the adapter is
     * notified of the change.
     */
    private List<UserGetCnyLogBean.DataBeanX.DataBean> list;
    public TreasureCashListAdapter(List<UserGetCnyLogBean.DataBeanX.DataBean> re) {
        this.list = re;
    }

    public void setList(List<UserGetCnyLogBean.DataBeanX.DataBean> re){
        this.list = re;
    }

    @NonNull
    @Override
    public TreasureCashListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.treasure_list_item, null);
        return new TreasureCashListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TreasureCashListAdapter.ViewHolder holder, int position) {
        String inout = "";
        // An inout_type of "0" gives "+" and any other value gives "-", e.g. type "0" with cnyuan
        // "12.5" shows "+12.5"; a null type throws here.
        if (list.get(position).getInout_type().equals("0")){
            inout = "+";
        }else {
            inout = "-";
        }

        holder.treasure_time.setText(list.get(position).getCreatetime());
        holder.treasure_name.setText(list.get(position).getMemo());
        holder.treasure_item_money.setText(inout+list.get(position).getCnyuan());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView treasure_item_money, treasure_name, treasure_time;

        public ViewHolder(View itemView) {
            super(itemView);
            treasure_item_money = itemView.findViewById(R.id.treasure_item_money);
            treasure_name = itemView.findViewById(R.id.treasure_name);
            treasure_time = itemView.findViewById(R.id.treasure_time);
        }
    }

}
