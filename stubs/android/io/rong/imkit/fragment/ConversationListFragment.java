// Stand-in for the RongCloud IM kit (io.rong.*): the list of conversations of the types its uri names.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri mUri;
    private final List<Conversation> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    // rong://<package>/conversationList?private=false&...: each query parameter names a shown type
    public void setUri(Uri uri) {
        mUri = uri;
    }

    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = mList.get(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), c.getSenderUserName());
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mList.clear();
        mAdapter.clear();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            // Only the parameter's presence counts; its true or false value, which sets
            // aggregation in the kit, is ignored here.
            if (mUri.getQueryParameter(c.getConversationType().getName()) != null
                    && !shouldFilterConversation(c.getConversationType(), c.getTargetId())) {
                mList.add(c);
                mAdapter.add(c.getSenderUserName() != null ? c.getSenderUserName() : c.getTargetId());
            }
        }
    }
}
