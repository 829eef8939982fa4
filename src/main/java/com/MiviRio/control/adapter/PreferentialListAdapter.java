/*
 * Binds a list of bonus entries to RecyclerView rows, choosing status text, colours, backgrounds
 * and which views are visible. Each bind first picks a status from the expiry and exchange flags
 * and applies the matching selected or unselected styling. A switch on the entry type then shows
 * or hides the name, image, coupon block and qualification name. The coupon type also overrides
 * the status and background set before it. Rows are recycled, so every branch sets the views it
 * depends on. Taps go to an optional listener with the bean and its index.
 */
package com.MiviRio.control.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserGetBonusListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class PreferentialListAdapter extends RecyclerView.Adapter<PreferentialListAdapter.ViewHolder> {
    private List<UserGetBonusListBean.DataBeanX.DataBean> list;
    /**
     * Status labels used by index: 0 exchanged, 1 not yet exchanged, 2 expired, 3 awaiting use, 4
     * used. The padding spaces are part of the shown text.
     */
    private String[] status=new String[]{" 已兑换  "," 未兑换  "," 已过期  "," 待使用  "," 已使用  "};

    public void setList(List<UserGetBonusListBean.DataBeanX.DataBean> list) {
        this.list = list;
    }

    public PreferentialListAdapter(List<UserGetBonusListBean.DataBeanX.DataBean> list){
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.treasure_bonus_list_item,null);
        return new ViewHolder(view);
    }

    /**
     * Binds one entry. The order matters: the base status and styling come first, so the type
     * switch below can overwrite the status text and the outer background for coupons and ranked
     * qualifications.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        UserGetBonusListBean.DataBeanX.DataBean bean = list.get(i);
        Log.e("Resp", "onBindViewHolder: " + bean.toString());
        // These two are made visible again on every bind because the ranked type-7 branch hides
        // them, and a recycled row may still carry that state.
        viewHolder.treasure_address.setVisibility(View.VISIBLE);
        viewHolder.treasure_bonus_list_time.setVisibility(View.VISIBLE);
        //判断显示的状态
        if(bean.getIs_expire() == 0){
            //判断是否兑换
            if(bean.getIs_exchange() == 0){
                // Not expired and not exchanged shows status[1], uses active colours and enables
                // the row. For example, is_expire 0 and is_exchange 1 instead gives status[0] with
                // greyed colours and a disabled row.
                viewHolder.treasure_status.setText(status[1]);
                selected(viewHolder);
            }else {
                viewHolder.treasure_status.setText(status[0]);
                unselected(viewHolder);
            }
        }else {
            // Any expired entry shows status[2] and is greyed and disabled, whatever its exchange
            // flag.
            viewHolder.treasure_status.setText(status[2]);
            unselected(viewHolder);
        }
        viewHolder.treasure_address.setText(bean.getName());
        viewHolder.treasure_bonus_list_time.setText(bean.getEnd_time());
        //根据不同的红包类型显示不同的样式
        switch (bean.getType()){
            // Goods type: shows the goods name and image and hides the coupon block and the
            // qualification name.
            case 3:
                viewHolder.shihuashi_name.setVisibility(View.GONE);
                viewHolder.treasure_bonus_list_name.setVisibility(View.VISIBLE);
                viewHolder.treasure_bonus_list_image.setVisibility(View.VISIBLE);
                viewHolder.quan_layout.setVisibility(View.GONE);
                viewHolder.treasure_bonus_list_name.setText(bean.getGoodsku_name());
                Glide.with(viewHolder.itemView.getContext()).load(bean.getGood_image()).into(viewHolder.treasure_bonus_list_image);
                break;
            // Coupon type: the shop name replaces the goods name. The image is made INVISIBLE
            // rather than GONE, so it keeps its space beside the coupon block.
            case 4:
                //优惠券
                viewHolder.shihuashi_name.setVisibility(View.GONE);
                viewHolder.treasure_bonus_list_name.setVisibility(View.VISIBLE);
                viewHolder.treasure_bonus_list_name.setText(bean.getShop_name());
                viewHolder.treasure_bonus_list_image.setVisibility(View.INVISIBLE);
                viewHolder.quan_layout.setVisibility(View.VISIBLE);
                // Prefixing "" turns the amount into text before it is set.
                viewHolder.youhui_num.setText(""+bean.getBonus_money());

                // Replaces the status chosen above and changes only the outer background. Text
                // colours and the enabled state stay as selected or unselected left them. For
                // example, not expired and not exchanged gives status[3] on youhuiquan_yes.
                if(bean.getIs_expire() == 0){
                    //判断是否兑换
                    if(bean.getIs_exchange() == 0){
                        viewHolder.treasure_status.setText(status[3]);
                        viewHolder.treasure_rlayout.setBackgroundResource(R.drawable.youhuiquan_yes);
                    }else {
                        viewHolder.treasure_status.setText(status[4]);
                        viewHolder.treasure_rlayout.setBackgroundResource(R.drawable.youhuiquan_no);
                    }
                }else {
                    viewHolder.treasure_status.setText(status[2]);
                    viewHolder.treasure_rlayout.setBackgroundResource(R.drawable.youhuiquan_no);
                }
                break;
            // Qualification type: the image is always shown and the coupon block hidden.
            case  7:
                Log.e("Resp", "试滑师资格: "+bean.toString());
                //试滑师资格
                viewHolder.treasure_bonus_list_image.setVisibility(View.VISIBLE);
                viewHolder.quan_layout.setVisibility(View.GONE);
                //根据排名决定显示样式
                if(bean.getRanking() > 0){
                    viewHolder.shihuashi_name.setVisibility(View.VISIBLE);
                    viewHolder.treasure_bonus_list_name.setVisibility(View.GONE);
                    viewHolder.treasure_address.setVisibility(View.GONE);
                    viewHolder.treasure_bonus_list_time.setVisibility(View.GONE);
                    Glide.with(viewHolder.itemView.getContext()).load(bean.getGood_image()).into(viewHolder.treasure_bonus_list_image);
                    viewHolder.shihuashi_name.setText(bean.getGoodsku_name());
                    viewHolder.treasure_status.setText("查看规则");
                }else {
                    viewHolder.shihuashi_name.setVisibility(View.GONE);
                    viewHolder.treasure_bonus_list_name.setVisibility(View.VISIBLE);
                    viewHolder.treasure_address.setVisibility(View.VISIBLE);
                    viewHolder.treasure_bonus_list_time.setVisibility(View.VISIBLE);
                    Glide.with(viewHolder.itemView.getContext()).load(bean.getGood_image()).into(viewHolder.treasure_bonus_list_image);
                    viewHolder.treasure_bonus_list_name.setText(bean.getGoodsku_name());
                }
                break;
            default:
                // Other types show the row as first inflated, whatever a recycled row showed.
                viewHolder.shihuashi_name.setVisibility(View.GONE);
                viewHolder.treasure_bonus_list_name.setVisibility(View.VISIBLE);
                viewHolder.treasure_bonus_list_name.setText("");
                viewHolder.treasure_bonus_list_image.setVisibility(View.VISIBLE);
                viewHolder.quan_layout.setVisibility(View.GONE);
                Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.treasure_bonus_list_image);
                break;
        }
        // The bean and index are captured at bind time. The listener field is read only when the
        // row is tapped.
        viewHolder.itemView.setOnClickListener(view -> {
            if(onClickListener != null){
                onClickListener.onClick(bean,i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Shows every entry with no cap. A null list throws here.
        return list.size();
    }

    /**
     * Caches the row's views once per inflated row. youhui_danwei and youhui_name are only
     * recoloured here and never given text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView youhui_danwei,youhui_name;
        private RelativeLayout treasure_rlayout,quan_layout;
        private ImageView treasure_bonus_list_image;
        private TextView treasure_bonus_list_name,shihuashi_name,treasure_bonus_list_time,treasure_address,treasure_status,youhui_num;

        public ViewHolder(View view){
            super(view);
            youhui_danwei = view.findViewById(R.id.youhui_danwei);
            youhui_name = view.findViewById(R.id.youhui_name);
            treasure_rlayout = view.findViewById(R.id.treasure_rlayout);
            treasure_bonus_list_image=view.findViewById(R.id.treasure_bonus_list_image);
            treasure_bonus_list_name=view.findViewById(R.id.treasure_bonus_list_name);
            treasure_bonus_list_time=view.findViewById(R.id.treasure_bonus_list_time);
            treasure_address=view.findViewById(R.id.treasure_address);
            treasure_status=view.findViewById(R.id.treasure_status);
            shihuashi_name = view.findViewById(R.id.shihuashi_name);
            youhui_num = view.findViewById(R.id.youhui_num);
            quan_layout = view.findViewById(R.id.quan_layout);
        }
    }

    private OnClickListener onClickListener;
    public interface OnClickListener{
        void onClick(UserGetBonusListBean.DataBeanX.DataBean dataBean,int index);
    }
    public void setOnClickListener( OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    /**
     * Active styling. It sets the same views that unselected sets, so a recycled row never keeps
     * the other state's colours, and it enables the row. The treasure_rlayout background set here
     * may be replaced afterwards by the coupon branch.
     */
    @SuppressLint("ResourceAsColor")
    private void selected(ViewHolder viewHolder){
        viewHolder.youhui_danwei.setTextColor(viewHolder.itemView.getResources().getColor(R.color.chack));
        viewHolder.youhui_name.setTextColor(viewHolder.itemView.getResources().getColor(R.color.chack));
        viewHolder.treasure_bonus_list_name.setTextColor(viewHolder.itemView.getResources().getColor(R.color.ddddd));
        viewHolder.treasure_bonus_list_time.setTextColor(viewHolder.itemView.getResources().getColor(R.color.pop_sports_no));
        viewHolder.treasure_address.setTextColor(viewHolder.itemView.getResources().getColor(R.color.pop_sports_no));
        viewHolder.treasure_status.setBackgroundResource(R.drawable.hongbao_list_bg_ok);
        viewHolder.treasure_rlayout.setBackgroundResource(R.drawable.youhuiquan_yes);
        viewHolder.shihuashi_name.setTextColor(viewHolder.itemView.getResources().getColor(R.color.ddddd));
        viewHolder.youhui_num.setTextColor(viewHolder.itemView.getResources().getColor(R.color.chack));
        viewHolder.itemView.setEnabled(true);
    }


    /**
     * Greyed styling that mirrors selected with the nochack colour and the no backgrounds, and
     * disables the row's itemView.
     */
    @SuppressLint("ResourceAsColor")
    private void unselected(ViewHolder viewHolder){
        viewHolder.youhui_danwei.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.youhui_name.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.treasure_bonus_list_name.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.treasure_bonus_list_time.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.treasure_address.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.treasure_status.setBackgroundResource(R.drawable.hongbao_list_bg_no);
        viewHolder.treasure_rlayout.setBackgroundResource(R.drawable.youhuiquan_no);
        viewHolder.shihuashi_name.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.youhui_num.setTextColor(viewHolder.itemView.getResources().getColor(R.color.nochack));
        viewHolder.itemView.setEnabled(false);
    }
}
