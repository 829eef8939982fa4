/*
 * Binds chat message rows on top of the library's default binding and hides sender names except in
 * the nearby chat room. There, text messages carry the sender's name, avatar and type as JSON in
 * their extra field. The adapter shows those values and caches them by user id. It then reuses the
 * cache for messages whose extra names the sender itself. The cache lives only as long as this
 * adapter instance.
 */
package com.MiviRio.imlibs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MiviRio.control.newBean.bean.GetExtraBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;

/**
 * 重写MessageListAdapter适配器
 */
public class MyMessageListAdapter extends MessageListAdapter {

    // 用户信息缓存
    private HashMap<String, MyUserInfo> hashMap = new HashMap<String, MyUserInfo>();
    // 上下文
    private final Context context;
    // 界面View
    private View view;

    public MyMessageListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        view = super.newView(context, position, group);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The default binding runs first, so every field set below overrides what the library put
        // there.
        super.bindView(v, position, data);
        final ViewHolder holder = (ViewHolder) v.getTag();
        // Names are hidden by default, and only the nearby-room branch makes them visible again.
        holder.nameView.setVisibility(View.GONE);
        data.setIsHistoryMessage(false);

        // 判断是不是自己发的消息
        UserInfo info = RongContext.getInstance().getCurrentUserInfo();
        if (data.getSenderUserId().equals(info.getUserId())) {
            // For the current user's own messages, the portrait and name come from the locally
            // held current user info, not from the message.
            Glide.with(context).load(info.getPortraitUri()).into(holder.leftIconView);
            holder.nameView.setText(info.getName());
        }

        // 是否为文本消息
        if (data.getObjectName().equals("RC:TxtMsg")) {
            // The object name RC:TxtMsg marks a TextMessage, which is what makes this cast hold.
            TextMessage content = (TextMessage) data.getContent();
            // 是否为附近的人聊天室的消息
            if (data.getTargetId().equals("kiwi_nearby_chatroom") && content.getExtra() != null) {
                holder.nameView.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The extra string is parsed as JSON into GetExtraBean, and malformed JSON makes
                // Gson throw here.
                GetExtraBean getExtraBean = gson.fromJson(content.getExtra(), GetExtraBean.class);
                // 发送者与附加信息中的用户不一致
                if (!data.getSenderUserId().equals(getExtraBean.getUser_id())) {
                    // Example: a message sent by u1 whose extra names u2 shows u2's name and
                    // avatar, and caches them under u2, replacing any earlier entry for u2.
                    holder.nameView.setText(getExtraBean.getName());
                    Glide.with(context).load(getExtraBean.getAvatar()).into(holder.leftIconView);
                    // 往集合添加数据
                    hashMap.put(getExtraBean.getUser_id(), new MyUserInfo(getExtraBean.getUser_id(), getExtraBean.getName(), getExtraBean.getAvatar(), getExtraBean.getType()));
                } else {
                    // When the extra names the sender itself, only an earlier cached entry for
                    // that id is used. With no entry, the row keeps the avatar and name text set
                    // above, but the name stays visible.
                    MyUserInfo myUserInfo = hashMap.get(getExtraBean.getUser_id());
                    if (myUserInfo != null) {
                        Glide.with(context).load(myUserInfo.getPortraitUri()).into(holder.leftIconView);
                        holder.nameView.setText(myUserInfo.getName());
                    }
                }
            }
        }
    }
}
