/*
 * Tests UserCenterSettingActivity: five checkboxes whose states are kept in the "welcome"
 * SharedPreferences, and the logout dialog. states() reads every box and every saved value into
 * one string, so one assertion covers all of them. Each test logs in user 1001 and opens the
 * screen with the token under new_access_token. Two assertions also wait for server-side effects:
 * the user's is_anonymous flag and the removal of the token after logout.
 */
package com.MiviRio.control.newBean.fragmentUserCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.activity.GuideActivity;
import com.MiviRio.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterSettingActivityTest {

    private final SharedPreferences welcome = RuntimeEnvironment.getApplication().getSharedPreferences("welcome", Context.MODE_PRIVATE);
    /**
     * boxes[i] and keys[i] pair by index, and that order fixes the digit positions in states().
     */
    private final int[] boxes = {R.id.cb_mylocation, R.id.cb_myanonlocation, R.id.cb_lowpower, R.id.cb_voice, R.id.cb_showtreasure};
    private final String[] keys = {"cb_mylocationstatus", "cb_myanonlocationstatus", "cb_lowpowerstatus", "cb_voicestatus", "isShowTreasure"};
    private UserCenterSettingActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
    }

    private void open() {
        Intent intent = new Intent().putExtra("new_access_token", "at-1001");
        a = Robolectric.buildActivity(UserCenterSettingActivity.class, intent).setup().get();
    }

    /** Checked state of the five boxes and the saved values, e.g. "01100|01100". */
    private String states() {
        StringBuilder shown = new StringBuilder(), saved = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            shown.append(((CheckBox) a.findViewById(boxes[i])).isChecked() ? 1 : 0);
            // A missing key shows as "-". For example, "0-100" means location saved off, no
            // anonymous value saved, low power on, and voice and treasure off.
            saved.append(!welcome.contains(keys[i]) ? "-" : welcome.getBoolean(keys[i], false) ? "1" : "0");
        }
        return shown + "|" + saved;
    }

    @Test
    public void boxesLoadAndSaveAndAnonymousGoesWithLocation() {
        welcome.edit().putBoolean("cb_mylocationstatus", false).putBoolean("cb_lowpowerstatus", true)
                .putBoolean("cb_voicestatus", false).putBoolean("isShowTreasure", false).commit();
        open();
        // The anonymous box has no saved value, so it starts unchecked and its key stays absent.
        assertEquals("00100|0-100", states());
        for (int id : new int[]{R.id.cb_lowpower, R.id.cb_voice, R.id.cb_showtreasure}) a.findViewById(id).performClick();
        // Each click flips one box and saves it at once: low power turns off, voice and treasure
        // turn on.
        assertEquals("00011|0-011", states());

        // Checking anonymous also checks and saves location, so both read "11"; the server then
        // marks the user anonymous.
        a.findViewById(R.id.cb_myanonlocation).performClick();
        assertEquals("11011|11011", states());
        TestSupport.waitFor(() -> "1".equals(StandInServer.user(1001).get("is_anonymous").getAsString()));
        // Unchecking location also unchecks anonymous, and the server flag returns to "0".
        a.findViewById(R.id.cb_mylocation).performClick();
        assertEquals("00011|00011", states());
        TestSupport.waitFor(() -> "0".equals(StandInServer.user(1001).get("is_anonymous").getAsString()));
        assertEquals("at-1001", StandInServer.lastRequest("api/user/updateInfo").get("access_token"));
    }

    @Test
    public void logoutEndsTokenClearsItAndOpensLauncher() {
        open();
        // Logout first asks for confirmation in a dialog; nothing happens until its sure view is
        // clicked.
        a.findViewById(R.id.cb_user_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.myexit_text_title)).getText().toString());
        dialog.findViewById(R.id.myexit_text_sure).performClick();

        // After logout, the token and the refresh token are removed from the prefs, and the server
        // no longer knows at-1001.
        TestSupport.waitFor(() -> !TestSupport.prefs().contains("new_access_token"));
        assertNull(StandInServer.userOf("at-1001"));
        assertFalse(TestSupport.prefs().contains("refresh_token_main"));
        // The guide screen is started from the application, not from this activity, so the
        // application's shadow is the one checked.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void failedLogoutSaysSoAndKeepsTheLogin() {
        open();
        Object up = ReflectionHelpers.getStaticField(StandInServer.class, "backend");
        // Nulling StandInServer's static backend makes the logout request fail; the finally block
        // puts it back so later tests get a working server.
        ReflectionHelpers.setStaticField(StandInServer.class, "backend", null);
        try {
            a.findViewById(R.id.cb_user_out).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.myexit_text_sure).performClick();
            TestSupport.waitFor(() -> "退出登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ReflectionHelpers.setStaticField(StandInServer.class, "backend", up);
        }
        // A failed logout leaves the saved token in place.
        assertEquals("at-1001", TestSupport.prefs().getString("new_access_token", null));
    }
}
