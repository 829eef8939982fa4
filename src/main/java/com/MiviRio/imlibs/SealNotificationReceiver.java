/*
 * Receives push notifications, and on each arrival refreshes the cached user info for every sender
 * in the local conversation list so names and avatars can be shown. The refresh runs
 * asynchronously inside the conversation-list callback, after onNotificationMessageArrived has
 * already returned. Both handlers return false, so the library keeps its default handling.
 */
package com.MiviRio.imlibs;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

/**
 * 通知广播接收者
 */
public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * 接受到通知时
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.d("TAG", "接受到消息------》onNotificationMessageArrived" + pushNotificationMessage.getTargetId() + "--" + pushNotificationMessage.getPushData());
        // The whole list is walked rather than only the notified target, so each notification
        // costs one refresh per stored conversation.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            //判断昵称，头像完整性
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (int i = 0; i < conversations.size(); i++) {
                    String senderId = conversations.get(i).getSenderUserId();
                    String userName = conversations.get(i).getSenderUserName();
                    String userPortraitUri = conversations.get(i).getPortraitUrl();
                    // A missing name becomes 匿名 (anonymous). A missing portrait URL stays null
                    // instead of being passed to Uri.parse.
                    if (userName == null) {
                        userName = "匿名";
                    }
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(senderId, userName,
                            userPortraitUri == null ? null : Uri.parse(userPortraitUri)));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return false;
    }

    /**
     * 点击通知栏时，交由默认处理
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
