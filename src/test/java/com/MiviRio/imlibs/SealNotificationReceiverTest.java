/*
 * Checks that a MESSAGE_ARRIVED push broadcast makes the app refill RongUserInfoManager's cache
 * from stored messages. Each test inserts messages while a user-info provider is set, then removes
 * the provider, so the cache starts empty and only the broadcast handling can fill it. The main
 * looper is idled so the broadcast is delivered before the asserts run.
 */
package com.MiviRio.imlibs;

import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SealNotificationReceiverTest {

    @Test
    public void arrivingPushRefreshesUserInfoCache() {
        Uri avatar = Uri.parse("http://127.0.0.1/img/u1003.png");
        // This provider knows only 1003, which gets a name and avatar; every other id resolves to
        // null.
        RongIM.setUserInfoProvider(id -> id.equals("1003") ? new UserInfo(id, "雪山飞狐", avatar) : null, false);
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "1003", "1003", TextMessage.obtain("在吗"));
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "2002", "2002", TextMessage.obtain("hi"));
        // Removing the provider before the broadcast leaves the cache empty, as the next assert
        // checks.
        RongIM.setUserInfoProvider(null, false);
        RongUserInfoManager cache = RongUserInfoManager.getInstance();
        assertNull(cache.getUserInfo("1003"));

        // The push names only 2002, yet 1003 is expected in the cache afterwards, so the refresh
        // is not limited to the pushed target.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").putExtra("targetId", "2002"));
        ShadowLooper.idleMainLooper();
        assertEquals("雪山飞狐", cache.getUserInfo("1003").getName());
        assertEquals(avatar, cache.getUserInfo("1003").getPortraitUri());
        // The provider gave 2002 no user info, so it is expected to be cached under the name 匿名.
        assertEquals("匿名", cache.getUserInfo("2002").getName());
    }

    @Test
    public void groupSenderIsNotCachedAsTheGroup() {
        RongIM.setUserInfoProvider(id -> new UserInfo(id, "雪山飞狐", null), false);
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "g1", "1003", TextMessage.obtain("集合"));
        RongIM.setUserInfoProvider(null, false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").putExtra("targetId", "g1"));
        ShadowLooper.idleMainLooper();
        // In a group conversation the sender id 1003 is cached, not the group id g1.
        assertNull(RongUserInfoManager.getInstance().getUserInfo("g1"));
        assertEquals("雪山飞狐", RongUserInfoManager.getInstance().getUserInfo("1003").getName());
    }
}
