/*
 * Opens the user centre after writing a nick name, uid, token and an old access token into the
 * login's preferences. It checks the name label and the head image, then taps each entry and
 * checks which activity starts and what tokens it carries. Finally it checks that Back leaves the
 * screen open and broadcasts a go-home action.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterPunchActivity;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCenterActivityTest {

    /**
     * Clicks the view and asserts which activity it started. getNextStartedActivity takes that
     * intent off the queue, so each call sees only what its own click started.
     */
    private static Intent click(UserInfoCenterActivity a, int id, Class<?> opened) {
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsNameAndOpensScreensAndBackGoesHome() {
        // The preferences are committed before the activity is built, so setup reads these values.
        TestSupport.login(1001).edit().putString("nick_name", "跑者阿明").putString("uid", "u1")
                .putString("token", "tk").putString("access_token", "old").commit();
        UserInfoCenterActivity a = Robolectric.buildActivity(UserInfoCenterActivity.class).setup().get();
        assertEquals("昵称：跑者阿明", ((TextView) a.findViewById(R.id.usrecenter_tv_name)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.usrecenter_iv_head)).getDrawable());

        // The settings screen gets "at-1001" from the login, not the stored "old" value.
        assertEquals("at-1001", click(a, R.id.usrecenter_tv_cancel, UserCenterSettingActivity.class).getStringExtra("new_access_token"));
        click(a, R.id.usrecenter_tv_name, UserAccountActivity.class);
        click(a, R.id.usrecenter_iv_head, UserAccountActivity.class);
        assertEquals("at-1001", click(a, R.id.recording_go, MainRecordActivity.class).getStringExtra("access_token"));
        Intent treasure = click(a, R.id.hongbao_go, TreasureListActivity.class);
        // Joining the four extras lets one assertion show that the treasure screen gets both the
        // stored "old" token and the login's new one.
        assertEquals("u1|tk|old|at-1001", treasure.getStringExtra("uid") + "|" + treasure.getStringExtra("token") + "|"
                + treasure.getStringExtra("access_token") + "|" + treasure.getStringExtra("new_access_token"));
        click(a, R.id.user_center_punch, UserCenterPunchActivity.class);

        a.onBackPressed();
        assertFalse(a.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, because earlier ones may also be recorded.
        Intent home = sent.get(sent.size() - 1);
        assertEquals("com.MiviRio.action.HOME", home.getAction());
        assertEquals("gotohome", home.getStringExtra("type"));
    }
}
