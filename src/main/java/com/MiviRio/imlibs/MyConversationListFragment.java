/*
 * Conversation list that hides the nearby chat room by matching its id alone; the conversation
 * type is ignored.
 */
package com.MiviRio.imlibs;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 融云列表
 */
public class MyConversationListFragment extends ConversationListFragment {

    // 过滤掉附近的人聊天室
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String conversationId) {
        return (conversationId.equals(("kiwi_nearby_chatroom")));
    }
}
