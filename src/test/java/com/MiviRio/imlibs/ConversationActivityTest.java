package com.MiviRio.imlibs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.MiviRio.R;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    private static ConversationActivity open(String type, String path) {
        // Static and shared, so it must be set before buildActivity runs the lifecycle. It also
        // stays set for whatever opens next.
        ConversationActivity.type = type;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.MiviRio/conversation/" + path));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void titleByType() {
        assertEquals("与雪山飞狐聊天中", open("normal", "private?targetId=1003&title=雪山飞狐").getTitle());
        // An empty title falls back to 匿名用户 in the private-chat title.
        assertEquals("与匿名用户聊天中", open("normal", "private?targetId=1005&title=").getTitle());
        // For the world and nearby types the title is fixed, whatever the target or title query.
        assertEquals("世界聊天", open("world", "chatroom?targetId=world&title=").getTitle());
        assertEquals("附近的人", open("nearby", "chatroom?targetId=kiwi_nearby_chatroom&title=").getTitle());
    }

    @Test
    public void nearbyMessagesShowTheSenderOfTheirExtra() {
        TextMessage first = TextMessage.obtain("大家好");
        // The first extra carries the full sender: id, name, avatar and type. The message's own
        // sender id is robot, so the row must take its name from the extra.
        first.setExtra("{\"user_id\":\"2001\",\"name\":\"雪地精灵\",\"avatar\":\"http://127.0.0.1/img/u2001.png\",\"type\":\"1\"}");
        TextMessage second = TextMessage.obtain("我也来了");
        // This extra holds only user_id, yet the loop expects the same name and avatar on this
        // row. The fuller extra of user 2001 must therefore serve both rows.
        second.setExtra("{\"user_id\":\"2001\"}");
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.CHATROOM, "kiwi_nearby_chatroom", "robot", first);
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.CHATROOM, "kiwi_nearby_chatroom", "2001", second);

        // The conversation container wraps the message ListView as its first child.
        ListView list = (ListView) ((ViewGroup) open("nearby", "chatroom?targetId=kiwi_nearby_chatroom").findViewById(R.id.conversation)).getChildAt(0);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            MessageListAdapter.ViewHolder row = (MessageListAdapter.ViewHolder) adapter.getView(i, null, list).getTag();
            assertEquals("雪地精灵", row.nameView.getText().toString());
            assertEquals(View.VISIBLE, row.nameView.getVisibility());
            // The avatar URL is read reflectively from the model field of the object tagged on the
            // left icon view.
            assertEquals("http://127.0.0.1/img/u2001.png", ReflectionHelpers.getField(row.leftIconView.getTag(), "model"));
        }
        assertEquals(MyMessageListAdapter.class, adapter.getClass());
    }
}
