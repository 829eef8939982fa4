// Stand-in for the RongCloud IM SDK (io.rong.*) and its cloud: conversations and messages kept in memory.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    /**
     * The SDK's listener is boolean onReceived(Message, int left); here it takes only the message.
     */
    public interface OnReceiveMessageListener {
        void onReceived(Message message);
    }

    private static RongIMClient instance = new RongIMClient();
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<OnReceiveMessageListener> listeners = new ArrayList<>();

    // a new process: nothing kept yet
    public static void init(Context context) {
        instance = new RongIMClient();
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    // the conversation of that type and target, created when missing
    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        for (Conversation c : conversations) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                return c;
            }
        }
        Conversation c = new Conversation(type, targetId);
        conversations.add(0, c);
        return c;
    }

    // newest first
    public List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    // a message received from senderUserId, who becomes the conversation's sender
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Conversation c = getConversation(type, targetId);
        c.setSenderUserId(senderUserId);
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(senderUserId);
        if (info != null) {
            Uri portrait = info.getPortraitUri();
            c.setSenderUserName(info.getName());
            c.setPortraitUrl(portrait == null ? null : portrait.toString());
        }
        return store(type, targetId, senderUserId, content);
    }

    // a message the connected user sends; the conversation's sender stays the other party
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        return store(type, targetId, RongContext.getInstance().getCurrentUserInfo().getUserId(), content);
    }

    // kept in its conversation, which moves to the top; the listeners get it
    private Message store(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Conversation c = getConversation(type, targetId);
        conversations.remove(c);
        conversations.add(0, c);
        Message message = new Message(type, targetId, senderUserId, content);
        messages.add(message);
        for (OnReceiveMessageListener l : new ArrayList<>(listeners)) {
            l.onReceived(message);
        }
        return message;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.remove(listener);
    }
}
