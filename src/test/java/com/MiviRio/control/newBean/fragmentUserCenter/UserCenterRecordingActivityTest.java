/*
 * Follows the recording_go button on UserInfoCenterActivity to MainRecordActivity and checks that
 * the back view on that screen finishes it. The intent the centre started is used to build the
 * record screen, so that screen gets exactly the extras the centre sent.
 */
package com.MiviRio.control.newBean.fragmentUserCenter;

import android.content.Intent;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.activity.MainRecordActivity;
import com.MiviRio.control.activity.UserInfoCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterRecordingActivityTest {

    @Test
    public void recordingFromUserCentreOpensItAndBackClosesIt() {
        // Only a login is set up here; TestSupport.backend is not called.
        TestSupport.login(1001);
        UserInfoCenterActivity centre = Robolectric.buildActivity(UserInfoCenterActivity.class).setup().get();
        centre.findViewById(R.id.recording_go).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(MainRecordActivity.class.getName(), intent.getComponent().getClassName());
        MainRecordActivity a = Robolectric.buildActivity(MainRecordActivity.class, intent).setup().get();
        a.findViewById(R.id.user_center_recording_back).performClick();
        assertTrue(a.isFinishing());
    }
}
