// Stand-in for the RongCloud IM kit (io.rong.*): the messages of the conversation the host activity's uri names,
// with a text box and a send button under them.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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
        // the typed text is sent as the connected user; the list gets it through onReceived
        EditText box = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (box.length() == 0) return;
            RongIMClient.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(box.getText().toString()));
            box.setText("");
        });
        // Only a text box and a send button: unlike the kit's fragment, no plugin board, emoji or
        // voice input is shown.
        LinearLayout bar = new LinearLayout(getActivity());
        bar.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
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
