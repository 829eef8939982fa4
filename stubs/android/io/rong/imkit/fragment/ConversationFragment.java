// Stand-in for the RongCloud IM kit (io.rong.*): the messages of the conversation the host activity's uri names.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Locale;

public class ConversationFragment extends Fragment implements RongIMClient.OnReceiveMessageListener {
    private MessageListAdapter mAdapter;
    private Conversation.ConversationType mType;
    private String mTargetId;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rong://<package>/conversation/<type>?targetId=..
        Uri uri = getActivity().getIntent().getData();
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        mAdapter = onResolveAdapter(getActivity());
        for (Message m : RongIMClient.getInstance().getMessages(mType, mTargetId)) {
            mAdapter.add(new UIMessage(m));
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        RongIMClient.getInstance().addOnReceiveMessageListener(this);
        return listView;
    }

    @Override
    public void onReceived(Message message) {
        if (message.getConversationType() == mType && message.getTargetId().equals(mTargetId)) {
            mAdapter.add(new UIMessage(message));
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(this);
        super.onDestroyView();
    }
}
