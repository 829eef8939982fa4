/*
 * Shows the user's fans, one row each, with avatar, nickname and either a follow-back button or a
 * mutual-follow marker, chosen from both_follow. Tapping follow-back sends the follow request
 * straight from the bind-time listener and updates that row. Tapping a marker stores the row's
 * holder, then opens a confirmation popup. On confirm, setCancel sends the delete for the fan at
 * the captured position and restores the follow-back button on the stored holder. The context is
 * refreshed on each bind, and row taps go to an optional setOnClick callback.
 */
package com.MiviRio.control.newBean.fragmentSocial.fans;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.newBean.fragmentSocial.attention.SocialAttentionCancelBean;
import com.MiviRio.others.utils.RetrofitUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

public class SocialFansListAdapter extends RecyclerView.Adapter<SocialFansListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Package-visible and overwritten on every bind; popups and toasts use whichever row context
     * was bound last.
     */
    Context context;
    /**
     * Set on every bind and again by each marker tap, so setCancel acts on the row whose marker
     * was tapped last.
     */
    private ViewHolder holder;
    /**
     * Holds fan items (FansListBean) and is read by position in every bind, listener and
     * setCancel.
     */
    private List<FansListBean.DataBean.ListBean> attentionList;
    private RecyclerView social_attention_list;
    private String access_token;
    private setOnClick onClick;

    /**
     * Only replaces the reference; the caller must notify the adapter for rows to change.
     */
    public void setAttentionList(List<FansListBean.DataBean.ListBean> attentionList) {
        this.attentionList = attentionList;
    }

    /**
     * Token and anchor are needed by the follow, unfollow and popup code, and this is the only
     * constructor.
     */
    public SocialFansListAdapter(List<FansListBean.DataBean.ListBean> attentionList,
                                 RecyclerView social_attention_list, String access_token) {
        this.access_token = access_token;
        this.social_attention_list = social_attention_list;
        this.attentionList = attentionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_social_attention_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Assigned during binding as well, so after a layout pass it points to the last bound row
        // until a marker tap replaces it.
        this.holder = holder;
        context = holder.itemView.getContext();
        if (attentionList.get(position).getAvatar() != null && !attentionList.get(position).getAvatar().equals("")) {
            Glide.with(context).load(attentionList.get(position).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.social_attention_header);
            holder.social_attention_name.setText(attentionList.get(position).getNickname());
        } else {
            Glide.with(context).load(R.drawable.ic_launcher).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.social_attention_header);
            if (attentionList.get(position).getNickname() != null && !attentionList.get(position).getNickname().equals("")) {
                holder.social_attention_name.setText(attentionList.get(position).getNickname());
            } else {
                holder.social_attention_name.setText("匿名用户");
            }
        }
        // Made visible first so values of both_follow other than 0 or 1 still end with the
        // follow-back button shown.
        holder.social_fans_ok.setVisibility(View.VISIBLE);
        // 0 shows only the follow-back button, and 1 only the mutual marker
        // social_attention_ok_ok.
        if (attentionList.get(position).getBoth_follow() == 0) {
            holder.social_attention_ok.setVisibility(View.GONE);
            holder.social_attention_ok_ok.setVisibility(View.GONE);
            holder.social_fans_ok.setVisibility(View.VISIBLE);
        } else if (attentionList.get(position).getBoth_follow() == 1) {
            holder.social_attention_ok.setVisibility(View.GONE);
            holder.social_attention_ok_ok.setVisibility(View.VISIBLE);
            holder.social_fans_ok.setVisibility(View.GONE);
        }

        // Both markers open the same popup and carry the bind-time position, which setCancel later
        // uses to find the fan id.
        holder.social_attention_ok.setOnClickListener(v -> {
            this.holder = holder;
            setCancelPop(position);
        });
        holder.social_attention_ok_ok.setOnClickListener(v -> {
            this.holder = holder;
            setCancelPop(position);
        });
        // The adapter's onClick has an empty switch, so this tap leads to no action.
        holder.social_attention_no.setOnClickListener(this);
        // Follow-back sends fans_id as fid; only code 0 switches the row to the mutual marker,
        // while other codes and errors are just logged.
        holder.social_fans_ok.setOnClickListener(v -> {
            HashMap<String, Object> parameter = RetrofitUtils.parameter();
            parameter.put("access_token", access_token);
            parameter.put("fid", attentionList.get(position).getFans_id());
            HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
            RetrofitUtils.getHttpUtils("https://api.sports.example/").doGet("api/follow/add", header, parameter,
                    new RetrofitUtils.CallBack<SocialFansAddBean>() {
                        @Override
                        public void onSuccess(SocialFansAddBean addBean) {
                            Log.e("Resp", "setAdd onSuccess: " + addBean.getMsg());
                            if (addBean.getCode() == 0) {
                                Toast.makeText(context, addBean.getMsg(), Toast.LENGTH_SHORT).show();
                                holder.social_attention_ok.setVisibility(View.GONE);
                                holder.social_attention_ok_ok.setVisibility(View.VISIBLE);
                                // The button that was tapped is hidden only after a code-0
                                // response, so it stays usable until then.
                                holder.social_fans_ok.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            Log.e("Resp", "fansadd onError: " + message);
                        }
                    });
        });
        // Passes the item and its bind-time position to the callback when one is set.
        holder.itemView.setOnClickListener(v -> {
            if (onClick != null) onClick.OnClick(attentionList.get(position), position);
        });
    }


    @Override
    public int getItemCount() {
        return attentionList.size();
    }

    /**
     * Finds the row's six views once; the adapter itself uses the header, name and three follow
     * views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView social_attention_header;
        private TextView social_attention_name;
        private TextView social_attention_no;
        TextView social_fans_ok, social_attention_ok;
        FrameLayout social_attention_ok_ok;

        public ViewHolder(View view) {
            super(view);
            social_attention_header = (ImageView) view.findViewById(R.id.social_attention_header);
            social_attention_name = (TextView) view.findViewById(R.id.social_attention_name);
            social_attention_ok = (TextView) view.findViewById(R.id.social_attention_ok);
            social_attention_ok_ok = (FrameLayout) view.findViewById(R.id.social_attention_ok_ok);
            social_attention_no = (TextView) view.findViewById(R.id.social_attention_no);
            social_fans_ok = (TextView) view.findViewById(R.id.social_fans_ok);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Same popup as the attention list, but it passes the position along so setCancel can read the
     * fan's id.
     */
    private void setCancelPop(int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.social_pop, null);
        TextView trueView = (TextView) view.findViewById(R.id.social_attention_true);
        TextView falseView = (TextView) view.findViewById(R.id.social_attention_false);
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);//设置可点击
        pw.setBackgroundDrawable(new BitmapDrawable());//设置popwindow后，返回键和其他地方可以取消popwindow
        pw.setOutsideTouchable(true);//设置触摸其他控件时，去掉popwindow
        // Anchored at the bottom of the list's window, full width, with no offset.
        pw.showAtLocation(social_attention_list, Gravity.BOTTOM, 0, 0);

        // setCancel runs before the popup is dismissed and takes the holder field as it stands at
        // confirm time.
        trueView.setOnClickListener(view1 -> {
            setCancel(pos);
            pw.dismiss();
        });
        falseView.setOnClickListener(view12 -> pw.dismiss());
    }

    /**
     * The fan's id is sent as uid to api/follow/del. Success restyles the confirmed row, and an
     * error is toasted.
     */
    private void setCancel(int pos) {
        // Copied before the request so a later marker tap cannot redirect this callback.
        ViewHolder holder = this.holder;
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        parameter.put("uid", attentionList.get(pos).getFans_id());
        RetrofitUtils.getHttpUtils("https://api.sports.example/").doGet("api/follow/del", header, parameter,
                new RetrofitUtils.CallBack<SocialAttentionCancelBean>() {
                    @Override
                    public void onSuccess(SocialAttentionCancelBean t) {
                        Toast.makeText(context, t.getMsg(), Toast.LENGTH_SHORT).show();
                        // The response code is not checked; any success hides both markers and
                        // brings back the follow-back button.
                        holder.social_attention_ok.setVisibility(View.GONE);
                        holder.social_attention_ok_ok.setVisibility(View.GONE);
                        holder.social_fans_ok.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //单击事件回调接口
    public interface setOnClick {
        void OnClick(FansListBean.DataBean.ListBean listBean, int pos);
    }

    //单击事件
    public void setOnClick(setOnClick onClick) {
        this.onClick = onClick;
    }

}
