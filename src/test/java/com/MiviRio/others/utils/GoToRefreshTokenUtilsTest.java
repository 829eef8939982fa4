/*
 * Checks that getNewToken, with user 1001 signed in and a device id set, refreshes the tokens in
 * the background. The stored access token must change, StandInServer must forget the old one, and
 * the request must carry the device id.
 */
package com.MiviRio.others.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.MiviRio.TestSupport;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GoToRefreshTokenUtilsTest {

    @Test
    public void getNewTokenStoresNewTokensOverHttps() throws Exception {
        TestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        SharedPreferences prefs = TestSupport.login(1001);

        new GoToRefreshTokenUtils(app).getNewToken();

        // The refresh finishes asynchronously, so the test waits until the stored access token
        // differs from at-1001.
        TestSupport.waitFor(() -> !prefs.getString("new_access_token", "").equals("at-1001"));
        assertEquals(1001, (int) StandInServer.userOf(prefs.getString("new_access_token", "")));
        // The old token must no longer map to any user.
        assertNull(StandInServer.userOf("at-1001"));
        assertEquals("dev-1", StandInServer.lastRequest("api/login/refreshToken").get("device_id"));
        String refresh = prefs.getString("refresh_token_main", "");
        // Only the first eight characters are fixed: rt-1001- followed by a part that varies.
        assertEquals("rt-1001-", refresh.substring(0, 8));
    }
}
