/*
 * Tests for SocialActivity's pages and entries. The first test seeds two incoming RongIMClient
 * messages. The conversation page must list only the private chat with "1003", leaving out the one
 * whose target is "kiwi_nearby_chatroom". Each of the three tab views and the official entry must
 * start its named fragment class as an activity, carrying the access token. The second test
 * switches to the friends page for user 1006, waits for the mutual follows to load and opens a
 * chat. The last test sets the IM client's current user through reflection and checks how many
 * pages the activity builds.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialFansFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialLikeFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialOfficialFragment;
import com.MiviRio.imlibs.ConversationActivity;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.row;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

    @Test
    public void listsConversationsAndOpensTabsAndOfficial() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        RongIMClient im = RongIMClient.getInstance();
        im.insertIncomingMessage(Conversation.ConversationType.PRIVATE, "1003", "1003", TextMessage.obtain("你好"));
        // This message is addressed to the chatroom id, so it must not count as a conversation.
        im.insertIncomingMessage(Conversation.ConversationType.PRIVATE, "kiwi_nearby_chatroom", "1004", TextMessage.obtain("附近"));
        SocialActivity activity = Robolectric.buildActivity(SocialActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.social_viewpager);
        // The first page's view is itself the ListView, and its items are target ids.
        ListView conversations = (ListView) pager.getChildAt(0);
        assertEquals(1, conversations.getAdapter().getCount());
        assertEquals("1003", conversations.getAdapter().getItem(0));
        // The friends page's empty view is already built beside the first page, before that page
        // is selected.
        assertNotNull(activity.findViewById(R.id.friend_empty));

        // The array order matches the tab positions inside the tab strip's first child.
        Class<?>[] screens = {SocialAttentionFragment.class, SocialLikeFragment.class, SocialFansFragment.class};
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.social_tab)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("at-1001", next.getStringExtra("access_token"));
        }
        activity.findViewById(R.id.social_official).performClick();
        Intent official = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialOfficialFragment.class.getName(), official.getComponent().getClassName());
        assertEquals("at-1001", official.getStringExtra("access_token"));
    }

    @Test
    public void friendsPageListsMutualFollowsAndOpensChat() throws Exception {
        TestSupport.backend();
        TestSupport.login(1006);
        SocialActivity activity = Robolectric.buildActivity(SocialActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.social_viewpager)).setCurrentItem(1);

        RecyclerView friends = activity.findViewById(R.id.friend_list);
        // The friend list fills asynchronously, so the test waits for both rows before checking
        // that the empty view is gone.
        TestSupport.waitFor(() -> friends.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.friend_empty).getVisibility());
        assertEquals("晨跑的鹿", text(row(friends, 0), R.id.social_attention_name));
        View fox = row(friends, 1);
        assertEquals("雪山飞狐", text(fox, R.id.social_attention_name));
        fox.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat screen's title is built from the friend's name taken from the row's intent.
        assertEquals("与雪山飞狐聊天中", Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().getTitle());
    }

    @Test
    public void chatroomAccountGetsFriendsOnlyAndNoUserIdAlsoConversations() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        String[] ids = {"kiwi_nearby_chatroom", null};
        for (int i = 0; i < 2; i++) {
            // currentUserInfo is set by reflection. The first pass uses the chatroom id and the
            // second a null id.
            ReflectionHelpers.setField(RongContext.getInstance(), "currentUserInfo", new UserInfo(ids[i], "附近", null));
            SocialActivity activity = Robolectric.buildActivity(SocialActivity.class).setup().get();
            // The chatroom id yields one page (friends only), and a null id yields two
            // (conversations and friends).
            assertEquals(i + 1, ((ViewPager) activity.findViewById(R.id.social_viewpager)).getAdapter().getCount());
        }
    }
}
