/*
 * Tests the random match screen against the test server. Opening the screen shows how many matches
 * are left, and go waits three seconds before calling api/match/start. The matched user's card
 * leads to a chat or a PK comparison. The screen must also survive being recreated or closed while
 * answers are still pending. setUp starts a fresh server for each test.
 */
package com.MiviRio.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.imlibs.ConversationActivity;
import com.MiviRio.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainUserMatchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /**
     * Set by open(); tests use it to recreate or close the most recently opened screen.
     */
    private ActivityController<MainUserMatchActivity> controller;

    /**
     * count is the number of random matches the server reports left for this user: 3 for user 1001
     * and 0 for user 1002. Waiting for the count label ensures the first request has finished.
     */
    private MainUserMatchActivity open(int userId, int count) {
        TestSupport.login(userId);
        Intent intent = new Intent().putExtra("access_token", "at-" + userId);
        controller = Robolectric.buildActivity(MainUserMatchActivity.class, intent).setup();
        MainUserMatchActivity activity = controller.get();
        TestSupport.waitFor(() -> text(activity, R.id.user_match_count).equals("可随机匹配" + count + "次"));
        return activity;
    }

    /** Taps go; the match starts three seconds later. */
    private static void go(MainUserMatchActivity activity) {
        activity.findViewById(R.id.user_match_go).performClick();
        // Advances the paused main looper's clock by three seconds, so the delayed start runs
        // without any real wait.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static PopupWindow popup(MainUserMatchActivity activity) {
        activity.findViewById(R.id.user_match_menu).performClick();
        // The menu opens a PopupWindow, and Robolectric's record of the newest one is how the test
        // reaches its views.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void waitForName(MainUserMatchActivity activity, String name) {
        // The name view can be absent until the card is shown, so it is null-checked before its
        // text is read.
        TestSupport.waitFor(() -> activity.findViewById(R.id.user_match_name) != null
                && text(activity, R.id.user_match_name).equals(name));
    }

    private static String column(MainUserMatchActivity a, int side) {
        // Suffixes of the eight PK rows in display order. With side 1 or 2 appended they form ids
        // such as user_match_pk_win_rate1, which are looked up by name.
        String[] ids = {"milage_data", "fastest_speed_data", "single_market_data", "movements_data",
                "highest_altitude_data", "average_pace_data", "judge_data", "win_rate"};
        StringBuilder out = new StringBuilder();
        for (String id : ids) {
            int res = a.getResources().getIdentifier("user_match_pk_" + id + side, "id", a.getPackageName());
            // Row texts are joined with a bar and no leading separator, matching the expected
            // strings in pkFillsBothColumnsOnceOnly.
            out.append(out.length() == 0 ? "" : "|").append(text(a, res));
        }
        return out.toString();
    }

    @Test
    public void goShowsMatchedUserAndStartChatOpensConversation() {
        MainUserMatchActivity activity = open(1001, 3);
        go(activity);
        waitForName(activity, "雪山飞狐");

        // With no menu choice made, user 1001's request carries want_sex 1.
        assertEquals("1", StandInServer.lastRequest("api/match/start").get("want_sex"));
        assertEquals("周末一起滑雪", text(activity, R.id.user_match_signature));
        assertEquals("350", text(activity, R.id.user_match_distance));
        ImageView header = activity.findViewById(R.id.user_match_header);
        // The avatar loads asynchronously, so the test waits for its drawable instead of checking
        // it at once.
        TestSupport.waitFor(() -> header.getDrawable() != null);
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_start_chat));
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_pk_next));
        assertEquals(View.INVISIBLE, shown(activity, R.id.user_match_go));
        assertEquals(View.GONE, shown(activity, R.id.user_match_not));
        assertEquals(View.GONE, shown(activity, R.id.user_match_count));

        activity.findViewById(R.id.user_match_start_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat intent is resolved through the package manager, so it may be implicit; this
        // checks that it lands on ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("与雪山飞狐聊天中", screen.getTitle().toString());
        // The matched user's name and avatar must be available to the chat library under id 1003.
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo("1003");
        assertEquals("雪山飞狐", info.getName());
        assertTrue(info.getPortraitUri().toString().endsWith("img/u1003.png"));
    }

    @Test
    public void goWithNoMatchesLeftAsksToShare() {
        MainUserMatchActivity activity = open(1002, 0);
        // With no matches left the click only shows a toast and schedules nothing, so go stays
        // visible.
        activity.findViewById(R.id.user_match_go).performClick();

        assertEquals("请分享增加匹配次数", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_go));
    }

    @Test
    public void menuWomanThenOkWithoutChoiceSendsWantSexTwo() {
        MainUserMatchActivity activity = open(1001, 3);
        PopupWindow popup = popup(activity);
        popup.getContentView().findViewById(R.id.user_match_sex_woman).performClick();
        popup.getContentView().findViewById(R.id.user_match_select_ok).performClick();
        assertFalse(popup.isShowing());
        // Opening the menu again and pressing OK with no choice must keep the earlier woman
        // choice, which sends want_sex 2.
        popup(activity).getContentView()
                .findViewById(R.id.user_match_select_ok).performClick();
        go(activity);
        waitForName(activity, "晨跑的鹿");

        assertEquals("2", StandInServer.lastRequest("api/match/start").get("want_sex"));
    }

    @Test
    public void cancelToastsAndShowsGoAgain() {
        MainUserMatchActivity activity = open(1001, 3);
        // A plain click and not go(), so the cancel happens inside the three-second wait.
        activity.findViewById(R.id.user_match_go).performClick();
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_not));
        activity.findViewById(R.id.user_match_not).performClick();

        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_go));
        assertEquals(View.GONE, shown(activity, R.id.user_match_not));
        TestSupport.waitFor(() -> "成功取消匹配".equals(ShadowToast.getTextOfLatestToast()));
        // Letting the original delay pass proves the cancelled start was removed, not just hidden.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(StandInServer.lastRequest("api/match/start"));
    }

    @Test
    public void goReturnsAtOnceAndStartsThreeSecondsLater() {
        MainUserMatchActivity activity = open(1001, 3);
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.user_match_go).performClick();
        // Under a second of wall time shows that the click does not sleep through the delay but
        // schedules it.
        assertTrue(System.currentTimeMillis() - before < 1000);
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_not));
        // At 2.9 seconds of looper time nothing has been sent; the last 100 ms triggers the start.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(StandInServer.lastRequest("api/match/start"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitForName(activity, "雪山飞狐");
    }

    @Test
    public void matchCardComesBackAfterRecreation() {
        go(open(1001, 3));
        waitForName(controller.get(), "雪山飞狐");
        // recreate() replaces the activity as a configuration change does, and controller.get()
        // then returns the new instance, which must show the card again.
        controller.recreate();
        waitForName(controller.get(), "雪山飞狐");
    }

    @Test
    public void leavingBeforeCardOrPkAnswerDoesNotCrash() {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that cannot be delivered, such as those from a disposed subscription, are
        // collected here instead of crashing the test.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MainUserMatchActivity first = open(1001, 3);
            go(first);
            // Waits until the card layout exists, then leaves before the name is filled in.
            TestSupport.waitFor(() -> first.findViewById(R.id.user_match_name) != null);
            leave(crashes);
            // The first open used one match, so user 1001 now has two left.
            MainUserMatchActivity second = open(1001, 2);
            go(second);
            waitForName(second, "雪山飞狐");
            second.findViewById(R.id.user_match_pk).performClick();
            leave(crashes);
        } finally {
            // Reset so the collecting handler does not carry over into later tests.
            RxJavaPlugins.reset();
        }
    }

    /** Closes the screen before the pending answer is handled, then lets it arrive. */
    private void leave(List<Throwable> crashes) {
        controller.pause().stop().destroy();
        // Waits up to one second for a late answer; any error collected by then fails the test and
        // its list is shown.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> !crashes.isEmpty() || System.currentTimeMillis() > end);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void refusedPkShowsWhyAndTheCardAgain() {
        MainUserMatchActivity activity = open(1001, 3);
        go(activity);
        waitForName(activity, "雪山飞狐");
        // Arranges a refused answer for the next pkapi call; the screen must show the refusal
        // message and keep the card.
        StandInServer.busyOnce("api/match/pkapi");
        activity.findViewById(R.id.user_match_pk).performClick();
        TestSupport.waitFor(() -> "服务器繁忙，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_rl));
        assertEquals(View.GONE, shown(activity, R.id.user_match_pk_list));
    }

    @Test
    public void closedScreenNoLongerAnswersUserInfo() {
        MainUserMatchActivity activity = open(1001, 3);
        go(activity);
        waitForName(activity, "雪山飞狐");
        activity.findViewById(R.id.user_match_start_chat).performClick();
        // Once closed, the screen must stop supplying user info, so the cache has nothing for
        // 1003.
        controller.pause().stop().destroy();
        assertNull(RongUserInfoManager.getInstance().getUserInfo("1003"));
    }

    @Test
    public void pkFillsBothColumnsOnceOnly() {
        MainUserMatchActivity activity = open(1001, 3);
        go(activity);
        waitForName(activity, "雪山飞狐");
        activity.findViewById(R.id.user_match_pk).performClick();
        // The first column's name is filled only when the PK answer is handled.
        TestSupport.waitFor(() -> text(activity, R.id.user_match_pk_name1).equals("雪山飞狐"));

        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_pk_list));
        assertEquals(View.GONE, shown(activity, R.id.user_match_rl));
        assertEquals("跑者阿明", text(activity, R.id.user_match_pk_name2));
        assertEquals("PK次数：1次", text(activity, R.id.user_match_pk_number1));
        assertEquals("PK次数：1次", text(activity, R.id.user_match_pk_number2));
        // Column 1 holds the matched user and column 2 the logged-in user, as the names above
        // show.
        assertEquals("25.40 km|58.2 km/h|02:00:00|2|2180m|7.4 km/h|402|胜率：0%", column(activity, 1));
        assertEquals("52.93 km|51.3 km/h|01:40:00|6|2150m|8.2 km/h|683|胜率：100%", column(activity, 2));
        // Only the column with the 100% win rate shows its win icon; the other icon is INVISIBLE.
        assertEquals(View.INVISIBLE, shown(activity, R.id.user_match_win_icon1));
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_win_icon2));
        // a second tap on the (now hidden) PK view asks again for the same match
        activity.findViewById(R.id.user_match_pk).performClick();
        // The repeat is refused, and the screen falls back to the card view.
        TestSupport.waitFor(() -> "已经PK过，不能再次PK".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, shown(activity, R.id.user_match_rl));
        assertEquals(View.GONE, shown(activity, R.id.user_match_pk_list));
    }
}
