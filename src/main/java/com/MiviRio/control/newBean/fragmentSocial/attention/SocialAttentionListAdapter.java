/*
 * Shows the users being followed, one row each, with avatar, nickname and a follow-state marker,
 * and lets the user unfollow through a confirmation popup or follow again through network
 * requests. onBindViewHolder wires each row's buttons. A tap stores that row's holder and id in
 * adapter fields, and setCancelPop and then setCancel read those fields later, so the tap must
 * come before the confirm. Request results change only that holder's view visibility, never the
 * list data, and the toasts use the context saved at the last bind. An optional setOnClick
 * callback receives whole-row taps.
 */
package com.MiviRio.control.newBean.fragmentSocial.attention;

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
import com.MiviRio.control.newBean.fragmentSocial.fans.SocialFansAddBean;
import com.MiviRio.others.utils.RetrofitUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

public class SocialAttentionListAdapter extends RecyclerView.Adapter<SocialAttentionListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Overwritten on every bind, then used for Glide, for inflating the popup and for every toast,
     * including those shown in later network callbacks.
     */
    private Context context;
    private List<AttentionListBean.DataBean.ListBean> attentionList;
    /**
     * Anchor view for the unfollow popup, set only by the three-argument constructor.
     */
    private RecyclerView social_attention_list;
    /**
     * Row most recently tapped for unfollow or follow-again; setCancel and add copy it into a
     * local before their request, so the callback updates that row even if another tap replaces
     * this field first.
     */
    private ViewHolder holder;
    private setOnClick onClick;
    /**
     * getId of the row tapped for unfollow, sent as "id" to the delete request; follow-again uses
     * follow_user_id instead.
     */
    private int id;
    private String access_token;

    /**
     * Leaves access_token and the popup anchor null, so only list display and row taps are
     * prepared by this constructor.
     */
    public SocialAttentionListAdapter(List<AttentionListBean.DataBean.ListBean> attentionList) {
        this.attentionList = attentionList;
    }

    public SocialAttentionListAdapter(List<AttentionListBean.DataBean.ListBean> attentionList,
                                      RecyclerView social_attention_list, String access_token) {
        this.access_token = access_token;
        this.social_attention_list = social_attention_list;
        this.attentionList = attentionList;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setAttentionList(List<AttentionListBean.DataBean.ListBean> attentionList) {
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
        // Taken from the bound row so each bind refreshes the shared context field.
        context = holder.itemView.getContext();
        // With an avatar the nickname is shown as is, even if empty; without one the default icon
        // is used and an empty or null nickname falls back to the anonymous placeholder, e.g.
        // avatar "" and nickname null gives the icon plus the placeholder.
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
        // 0 shows social_attention_ok and 1 shows social_attention_ok_ok; any other value leaves
        // both as the recycled view had them.
        if (attentionList.get(position).getBoth_follow() == 0) {
            holder.social_attention_ok.setVisibility(View.VISIBLE);
            holder.social_attention_ok_ok.setVisibility(View.GONE);
        } else if (attentionList.get(position).getBoth_follow() == 1) {
            holder.social_attention_ok.setVisibility(View.GONE);
            holder.social_attention_ok_ok.setVisibility(View.VISIBLE);
        }
        // Both markers share this listener, which records the holder and the bind-time position's
        // id, then calls this adapter's onClick directly so the view id picks the popup.
        View.OnClickListener cancel = view -> {
            this.holder = holder;
            id = attentionList.get(position).getId();
            onClick(view);
        };
        holder.social_attention_ok.setOnClickListener(cancel);
        holder.social_attention_ok_ok.setOnClickListener(cancel);
        // The button is hidden before the request is sent, and add shows it again when the
        // request fails.
        holder.social_attention_no.setOnClickListener(view -> {
            holder.social_attention_no.setVisibility(View.GONE);
            this.holder = holder;
            add(attentionList.get(position));
        });
        // The adapter becomes this button's listener, but onClick's switch has cases only for the
        // two marker ids, so this tap matches none of them.
        holder.social_fans_ok.setOnClickListener(this);
        // Forwards the item and its bind-time position to the callback only when one has been set.
        holder.itemView.setOnClickListener(view -> {
            if (onClick != null) onClick.OnClick(attentionList.get(position), position);
        });
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list last given to the adapter.
        return attentionList.size();
    }

    /**
     * Looks up the row's six views once per inflated item so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView social_attention_header;
        TextView social_attention_name;
        TextView social_attention_ok, social_attention_no, social_fans_ok;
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
        // Only the two marker ids open the unfollow popup; any other id does nothing.
        switch (view.getId()) {
            case R.id.social_attention_ok:
            case R.id.social_attention_ok_ok:
                setCancelPop();
                break;
        }
    }

    /**
     * The popup is shown at the bottom of social_attention_list. Cancel only dismisses it. Confirm
     * sends the delete, whose success switches the row to show only social_attention_no.
     */
    private void setCancelPop() {
        // Uses the context from the most recent bind, since the popup is not tied to any one row.
        View view = LayoutInflater.from(context).inflate(R.layout.social_pop, null);
        TextView trueView = (TextView) view.findViewById(R.id.social_attention_true);
        TextView falseView = (TextView) view.findViewById(R.id.social_attention_false);
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);//设置可点击
        pw.setBackgroundDrawable(new BitmapDrawable());//设置popwindow后，返回键和其他地方可以取消popwindow
        pw.setOutsideTouchable(true);//设置触摸其他控件时，去掉popwindow
        // Shown across the full width at the bottom of the list's window with no offset; the
        // two-argument constructor must have supplied the anchor.
        pw.showAtLocation(social_attention_list, Gravity.BOTTOM, 0, 0);

        // setCancel runs before dismiss and reads holder and id at confirm time, not when the
        // popup opened.
        trueView.setOnClickListener(view1 -> {
            setCancel();
            pw.dismiss();
        });

        falseView.setOnClickListener(view12 -> pw.dismiss());
    }

    /**
     * Sends api/follow/del with the token and id. On success, the server message is toasted and
     * the tapped row is switched. An error is toasted without any change to the row.
     */
    private void setCancel() {
        // Local copy pins the callback to this row whatever later taps do to the field.
        ViewHolder holder = this.holder;
        // Header and base parameters come from RetrofitUtils; only the token and id are added
        // here.
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        parameter.put("id", id);
        RetrofitUtils.getHttpUtils("https://api.sports.example/").doGet("api/follow/del", header, parameter,
                new RetrofitUtils.CallBack<SocialAttentionCancelBean>() {
                    @Override
                    public void onSuccess(SocialAttentionCancelBean t) {
                        Toast.makeText(context, t.getMsg(), Toast.LENGTH_SHORT).show();
                        // Unlike add, the response code is not checked, so any success response
                        // hides the three other buttons and leaves only the follow button.
                        holder.social_fans_ok.setVisibility(View.GONE);
                        holder.social_attention_ok_ok.setVisibility(View.GONE);
                        holder.social_attention_ok.setVisibility(View.GONE);
                        holder.social_attention_no.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //单击事件回调接口
    public interface setOnClick {
        void OnClick(AttentionListBean.DataBean.ListBean listBean, int pos);
    }

    //单击事件
    public void setOnClick(setOnClick onClick) {
        this.onClick = onClick;
    }

    public class NotDataViewHolder extends RecyclerView.ViewHolder {
        public NotDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Follows listBean's follow_user_id again. When the code is 0, the markers end up set from
     * both_follow, which overrides the three visibility lines before it. Any other code, and any
     * error, is toasted and shows the follow button again.
     */
    private void add(AttentionListBean.DataBean.ListBean listBean) {
        // Local copy so the async result changes the row that was tapped.
        ViewHolder holder = this.holder;
        HashMap<String, Object> parameter = RetrofitUtils.parameter();
        parameter.put("access_token", access_token);
        // The followed user's follow_user_id goes as fid, not the list item id used by the delete
        // request.
        parameter.put("fid", listBean.getFollow_user_id());
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        RetrofitUtils.getHttpUtils("https://api.sports.example/").doGet("api/follow/add", header, parameter,
                new RetrofitUtils.CallBack<SocialFansAddBean>() {
                    @Override
                    public void onSuccess(SocialFansAddBean addBean) {
                        // The full response is logged at error level whatever its code.
                        Log.e("Resp", "关注成功" + addBean.toString());
                        if (addBean.getCode() == 0) {
                            Toast.makeText(context, addBean.getMsg(), Toast.LENGTH_SHORT).show();
                            holder.social_attention_ok.setVisibility(View.GONE);
                            holder.social_attention_ok_ok.setVisibility(View.VISIBLE);
                            holder.social_fans_ok.setVisibility(View.GONE);
                            // With code 0 this block runs right after the three lines above, so
                            // both_follow 0 ends with social_attention_ok shown and 1 with
                            // social_attention_ok_ok shown.
                            if (listBean.getBoth_follow() == 0) {
                                holder.social_attention_ok.setVisibility(View.VISIBLE);
                                holder.social_attention_ok_ok.setVisibility(View.GONE);
                            } else if (listBean.getBoth_follow() == 1) {
                                holder.social_attention_ok.setVisibility(View.GONE);
                                holder.social_attention_ok_ok.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(context, addBean.getMsg(), Toast.LENGTH_SHORT).show();
                            holder.social_attention_no.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("Resp", "fansadd onError: " + message);
                        Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                        holder.social_attention_no.setVisibility(View.VISIBLE);
                    }
                });
    }
}
