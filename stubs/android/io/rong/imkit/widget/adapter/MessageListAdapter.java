// Stand-in for the RongCloud IM kit (io.rong.*): the message list of a conversation screen.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UIMessage> list = new ArrayList<>();

    public static class ViewHolder {
        public ImageView leftIconView;
        public TextView nameView;
        public TextView contentView;
    }

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIMessage message) {
        list.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView == null ? newView(mContext, position, parent) : convertView;
        bindView(v, position, getItem(position));
        return v;
    }

    // row: portrait, then name above text
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        ViewHolder holder = new ViewHolder();
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        holder.leftIconView = new ImageView(context);
        row.addView(holder.leftIconView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        holder.nameView = new TextView(context);
        holder.contentView = new TextView(context);
        texts.addView(holder.nameView);
        texts.addView(holder.contentView);
        row.addView(texts);
        row.setTag(holder);
        return row;
    }

    /**
     * Every message, sent or received, gets the same left-side row with an empty portrait; the kit
     * puts sent messages on the right, loads portraits and draws each content type through its
     * provider, while here any non-text body shows only its object name.
     */
    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(info != null && info.getName() != null ? info.getName() : data.getSenderUserId());
        holder.contentView.setText(data.getContent() instanceof TextMessage
                ? ((TextMessage) data.getContent()).getContent() : data.getObjectName());
    }
}
