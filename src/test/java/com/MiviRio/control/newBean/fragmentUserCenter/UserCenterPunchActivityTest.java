/*
 * Opens UserCenterPunchActivity with no intent extras and checks that clicking its back view
 * finishes the activity.
 */
package com.MiviRio.control.newBean.fragmentUserCenter;

import com.MiviRio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCenterPunchActivityTest {

    @Test
    public void backClosesIt() {
        UserCenterPunchActivity a = Robolectric.buildActivity(UserCenterPunchActivity.class).setup().get();
        a.findViewById(R.id.user_center_punch_back).performClick();
        assertTrue(a.isFinishing());
    }
}
