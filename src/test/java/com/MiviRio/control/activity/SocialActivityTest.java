package com.MiviRio.control.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialFansFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialLikeFragment;
import com.MiviRio.control.newBean.fragmentSocial.SocialOfficialFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        im.insertIncomingMessage(Conversation.ConversationType.PRIVATE, "kiwi_nearby_chatroom", "1004", TextMessage.obtain("附近"));
        SocialActivity activity = Robolectric.buildActivity(SocialActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.social_viewpager);
        ListView conversations = (ListView) pager.getChildAt(0);
        assertEquals(1, conversations.getAdapter().getCount());
        assertEquals("1003", conversations.getAdapter().getItem(0));
        assertNotNull(activity.findViewById(R.id.friend_empty));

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
}
