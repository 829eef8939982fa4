/*
 * Walks PhoneActivity's phone-binding flow. With no number entered, requesting a code only shows a
 * toast. After a number is typed, the test waits until the server has issued an SMS code for it.
 * An empty code and a wrong code each leave the activity open. The right code finishes the
 * activity and stores the number as user 1001's mobile.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.widget.EditText;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    @Test
    public void captchaThenCodeBindsThePhoneAndCloses() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        // The screen is opened with the access token for user 1001 as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("access_token", "at-1001");
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();

        activity.findViewById(R.id.phone_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_get_phone)).setText("13800000001");
        activity.findViewById(R.id.phone_get_code).performClick();
        TestSupport.waitFor(() -> StandInServer.smsCode("13800000001") != null);

        activity.findViewById(R.id.phone_ok).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.phone_get_get_code)).setText(StandInServer.smsCode("13800000001") + "9");
        activity.findViewById(R.id.phone_ok).performClick();
        // The code is checked asynchronously, so the test polls for the error toast instead of
        // reading it right away.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.phone_get_get_code)).setText(StandInServer.smsCode("13800000001"));
        activity.findViewById(R.id.phone_ok).performClick();
        TestSupport.waitFor(activity::isFinishing);

        // The server's user record now holds the bound number.
        assertEquals("13800000001", StandInServer.user(1001).get("mobile").getAsString());
    }
}
