/*
 * Conversation screen that swaps in MyMessageListAdapter, so every message row goes through that
 * adapter's custom binding.
 */
package com.MiviRio.imlibs;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * 使用自定义消息列表适配器的会话界面
 */
public class MyConversationFragment extends ConversationFragment {
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MyMessageListAdapter(context);
    }

}
