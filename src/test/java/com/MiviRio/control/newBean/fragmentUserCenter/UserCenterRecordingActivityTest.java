package com.MiviRio.control.newBean.fragmentUserCenter;

import com.MiviRio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCenterRecordingActivityTest {

    @Test
    public void backClosesIt() {
        UserCenterRecordingActivity a = Robolectric.buildActivity(UserCenterRecordingActivity.class).setup().get();
        a.findViewById(R.id.user_center_recording_back).performClick();
        assertTrue(a.isFinishing());
    }
}
