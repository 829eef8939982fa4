/*
 * Drives MainActivity for logged-in user 1001 with sports 0, 2 and 13 chosen. Each entry button
 * must start its screen, and only the match and track screens get the access token. The sport type
 * entry starts SportSTypeAllActivity for a result with the chosen ids. The eight-sport list
 * arrives in MySportsTypeSQL with liked flags taken from sport_type. The nearby entry opens a chat
 * room. Home comes back to the front when the user leaves the user centre.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;
import com.MiviRio.imlibs.ConversationActivity;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void entriesOpenTheirScreensWithExtras() throws Exception {
        MainActivity main = start();
        // Each row holds the button, the screen it must start and the expected access_token extra;
        // null means the extra must be absent.
        Object[][] entries = {{R.id.main_match, MainUserMatchActivity.class, "at-1001"},
                {R.id.main_social, SocialActivity.class, null}, {R.id.main_user_center, UserInfoCenterActivity.class, null},
                {R.id.main_new_user_center, NewUserInfoCenterActivity.class, null},
                {R.id.main_track, UserInfoCenterTrackActivity.class, "at-1001"},
                {R.id.main_user_sport_type, UserInfoSportTypeActivity.class, null}};
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start caused by its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            assertEquals(e[2], next.getStringExtra("access_token"));
        }

        main.findViewById(R.id.main_sport_type).performClick();
        ShadowActivity.IntentForResult sports = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SportSTypeAllActivity.class.getName(), sports.intent.getComponent().getClassName());
        assertEquals(0, sports.intent.getIntExtra("sportindex", -1));
        // sportlist carries the ids that start() stored in sport_type, as integers in stored
        // order.
        assertEquals(Arrays.asList(0, 2, 13), sports.intent.getIntegerArrayListExtra("sportlist"));
    }

    @Test
    public void fetchesAllSportsWithLikedFromSportType() throws Exception {
        MainActivity main = start();
        // The TreeMap sorts by sport id, so the string comparison below does not depend on the
        // order of rows in the table.
        TreeMap<Integer, String> liked = new TreeMap<>();
        for (SQLSportsTypeBean s : MySportsTypeSQL.getInstance(main).selectAll()) {
            liked.put(s.getSport_type_id(), s.getIslike());
        }
        // Eight sports arrive. Ids 0, 2 and 13 are the ones in sport_type and are marked 1; the
        // rest are marked 0.
        assertEquals("{0=1, 1=0, 2=1, 5=0, 13=1, 14=0, 25=0, 26=0}", liked.toString());
    }

    @Test
    public void nearbyEntryOpensTheNearbyRoom() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_nearby).performClick();
        ConversationActivity room = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("附近的人", room.getTitle());

        // A message inserted into the kiwi_nearby_chatroom room from user 2001 must show up in the
        // open screen's message list.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.CHATROOM, "kiwi_nearby_chatroom",
                "2001", TextMessage.obtain("大家好"));
        ListView list = (ListView) ((ViewGroup) room.findViewById(R.id.conversation)).getChildAt(0);
        assertEquals("大家好", ((TextMessage) ((UIMessage) list.getAdapter().getItem(0)).getContent()).getContent());
    }

    @Test
    public void gotohomeBroadcastBringsItToFront() throws Exception {
        MainActivity main = start();
        main.sendBroadcast(new Intent(main.getString(R.string.action_home)).putExtra("type", "other"));
        // Idling lets the receiver run before the check; this broadcast, sent while home is
        // already showing, must start nothing.
        shadowOf(main.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.main_user_center).performClick();
        ActivityController<UserInfoCenterActivity> center = Robolectric.buildActivity(UserInfoCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Backing out of the user centre must make home start MainActivity with REORDER_TO_FRONT,
        // which brings the existing instance forward instead of creating a new one.
        center.get().onBackPressed();
        shadowOf(main.getMainLooper()).idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /** The home as the guide leaves it for user 1001, after its sport list has arrived. */
    static MainActivity start() throws Exception {
        TestSupport.backend();
        // The sport choice is committed before MainActivity reads it during setup().
        TestSupport.login(1001).edit().putString("sport_type", "0,2,13,").commit();
        // Emptying the table first means the size check below passes only after the server's sport
        // list has been written.
        MySportsTypeSQL.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> MySportsTypeSQL.getInstance(main).selectAll().size() == 8);
        return main;
    }
}
