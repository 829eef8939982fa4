/*
 * Tests SocialAttentionFragment, an Activity that lists the users someone follows, against the
 * StandInServer backend, and also holds helpers that the fans, like and official tests import
 * statically. Each test opens the screen with an access token extra and waits until the list's
 * adapter reaches the expected count. It then clicks row buttons and confirms popups, and checks
 * three things: the toast, the parameters the server recorded, and which follow button is visible.
 * User 1001 follows three entries and user 1002 follows none.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.imlibs.ConversationActivity;
import com.MiviRio.standin.StandInServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialAttentionFragmentTest {

    /**
     * Logs the user in before building the screen; the token extra is "at-" plus the user id, e.g.
     * "at-1001" for user 1001, the same form every test here passes by hand.
     */
    static SocialAttentionFragment open(int user) throws Exception {
        TestSupport.backend();
        TestSupport.login(user);
        Intent intent = new Intent().putExtra("access_token", "at-" + user);
        return Robolectric.buildActivity(SocialAttentionFragment.class, intent).setup().get();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so this forces a
     * layout in a fixed 480x1600 area before getChildAt. i indexes attached children, which
     * matches the adapter position only while every row fits in that area.
     */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    /** Runs start with its requests answered at once, then delivers the answers, which must not throw. */
    static <T> T answered(Callable<T> start) throws Exception {
        List<Throwable> thrown = new ArrayList<>();
        // With the io scheduler swapped for trampoline, network work started inside start runs on
        // the calling thread, so its results are already queued when the main looper is idled
        // below.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Errors RxJava cannot deliver to a subscriber land in this list; the assertion then fails
        // the test if any arrived.
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            T started = start.call();
            ShadowLooper.idleMainLooper();
            assertEquals(new ArrayList<>(), thrown);
            return started;
        } finally {
            // Restores the default schedulers and error handler even when the assertion fails, so
            // later tests do not inherit the synchronous setup.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Clicks the confirm view in the most recent PopupWindow the application showed, so it must
     * run right after the click that opens the popup; called earlier, it would hit an older popup
     * or none.
     */
    static void confirmPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.social_attention_true).performClick();
    }

    /**
     * Casts the found view, so id must name a TextView in that row.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFollowsUnfollowsFollowsAgainAndOpensChat() throws Exception {
        SocialAttentionFragment activity = open(1001);
        RecyclerView list = activity.findViewById(R.id.social_attention_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The first row shows the anonymous-user placeholder name instead of a nickname.
        assertEquals("匿名用户", text(row(list, 0), R.id.social_attention_name));
        View deer = row(list, 1);
        assertEquals("晨跑的鹿", text(deer, R.id.social_attention_name));
        assertEquals(View.VISIBLE, deer.findViewById(R.id.social_attention_ok).getVisibility());
        // The third row shows the social_attention_ok_ok button rather than social_attention_ok,
        // so the two kinds of followed entry are drawn differently.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.social_attention_ok_ok).getVisibility());

        // Unfollowing sends id 302 to api/follow/del, while following again below sends fid 1004
        // to api/follow/add. Both values come from the same row, and the row's buttons are checked
        // on the same view without fetching it again.
        deer.findViewById(R.id.social_attention_ok).performClick();
        confirmPopup();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("302", StandInServer.lastRequest("api/follow/del").get("id"));
        assertEquals(View.VISIBLE, deer.findViewById(R.id.social_attention_no).getVisibility());

        deer.findViewById(R.id.social_attention_no).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1004", StandInServer.lastRequest("api/follow/add").get("fid"));
        assertEquals(View.VISIBLE, deer.findViewById(R.id.social_attention_ok).getVisibility());

        // A click on the row itself starts the chat; resolveActivity finds the target whether or
        // not the intent names its component.
        deer.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        assertEquals("与晨跑的鹿聊天中", Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().getTitle());
        // The row's nickname is also available from RongUserInfoManager for user 1004, which the
        // chat title relies on.
        assertEquals("晨跑的鹿", RongUserInfoManager.getInstance().getUserInfo("1004").getName());
    }

    @Test
    public void failedUnfollowOrFollowLeavesTheRowToTryAgain() throws Exception {
        SocialAttentionFragment activity = open(1001);
        RecyclerView list = activity.findViewById(R.id.social_attention_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View deer = row(list, 1);
        // A null answer makes the next unfollow call fail, and the row must keep its followed look
        // so the same button can be pressed again.
        StandInServer.answerOnce("api/follow/del", null);
        deer.findViewById(R.id.social_attention_ok).performClick();
        confirmPopup();
        TestSupport.waitFor(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, deer.findViewById(R.id.social_attention_ok).getVisibility());
        assertEquals(View.GONE, deer.findViewById(R.id.social_attention_no).getVisibility());

        deer.findViewById(R.id.social_attention_ok).performClick();
        confirmPopup();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // A busy answer to the follow call shows the retry toast and leaves the follow button
        // visible.
        StandInServer.busyOnce("api/follow/add");
        deer.findViewById(R.id.social_attention_no).performClick();
        TestSupport.waitFor(() -> "服务器繁忙，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, deer.findViewById(R.id.social_attention_no).getVisibility());
    }

    @Test
    public void chatFromARowSendsTypedMessages() throws Exception {
        SocialAttentionFragment activity = open(1001);
        RecyclerView list = activity.findViewById(R.id.social_attention_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        // The incoming message is inserted before the conversation screen is built, so it is
        // already in the list when the screen loads.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "1004", "1004", TextMessage.obtain("早"));
        ViewGroup chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.conversation);
        // The conversation view holds the message list first and the input bar second; within the
        // bar, the text box comes first and the send button second.
        ListView messages = (ListView) chat.getChildAt(0);
        ViewGroup bar = (ViewGroup) chat.getChildAt(1);
        EditText box = (EditText) bar.getChildAt(0);
        // The empty entry checks that sending blank text still clears the box but adds no message,
        // so the list ends with one received and two sent messages.
        for (String typed : new String[]{"一起跑吗", "明早六点", ""}) {
            box.setText(typed);
            bar.getChildAt(1).performClick();
            assertEquals("", box.getText().toString());
        }

        String[] shown = {"早", "一起跑吗", "明早六点"};
        assertEquals(3, messages.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = messages.getAdapter().getView(i, null, messages);
            assertEquals(shown[i], ((MessageListAdapter.ViewHolder) row.getTag()).contentView.getText().toString());
        }
        // The third message, the last one typed, is attributed to the logged-in user.
        assertEquals(RongIM.getInstance().getCurrentUserId(), ((UIMessage) messages.getAdapter().getItem(2)).getSenderUserId());
    }

    @Test
    public void busyServerIsAskedAgainAndClosingReleasesTheLookup() throws Exception {
        TestSupport.backend();
        // The first list request gets a busy answer; the list still reaching three rows shows the
        // screen asks again. No login is done here, only the token extra.
        StandInServer.busyOnce("api/follow/index");
        ActivityController<SocialAttentionFragment> screen = Robolectric.buildActivity(
                SocialAttentionFragment.class, new Intent().putExtra("access_token", "at-1001")).setup();
        RecyclerView list = screen.get().findViewById(R.id.social_attention_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        screen.destroy();
        // After destroy, the user info provider field is null, so closing the screen unregisters
        // what it set for name lookups.
        assertNull(ReflectionHelpers.getField(RongUserInfoManager.getInstance(), "provider"));
    }

    @Test
    public void emptyListShowsNoData() throws Exception {
        // User 1002 follows nobody, so the no-data view appears and the list is hidden.
        SocialAttentionFragment activity = open(1002);
        View noData = activity.findViewById(R.id.not_date);
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.social_attention_list).getVisibility());
    }
}
