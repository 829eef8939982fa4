/*
 * Static helpers shared by the tests. backend() resets StandInServer, starts it and points
 * RetrofitUtils at it. login() writes the token and user id entries that screens read from the
 * bestDoInfo prefs. waitFor() pumps the main looper until a condition holds. Tests call backend()
 * before building activities and login() before opening screens that need a user.
 */
package com.MiviRio;

import android.content.SharedPreferences;

import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.standin.StandInServer;
import com.MiviRio.utils.CommonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Shared steps of the tests: the backend stand-in, a logged-in user, waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in with a fresh seed and gives RetrofitUtils its URL first. */
    public static void backend() throws Exception {
        StandInServer.reset();
        RetrofitUtils.getHttpUtils(StandInServer.start());
    }

    /** The best-do prefs as a logged-in seed user has them. */
    public static SharedPreferences login(int userId) {
        SharedPreferences prefs = prefs();
        // commit() writes synchronously, so the values are stored before an activity reads them.
        // For example, user 1001 gets at-1001, rt-1001 and user_id "1001".
        prefs.edit().putString("new_access_token", "at-" + userId).putString("refresh_token_main", "rt-" + userId)
                .putString("user_id", "" + userId).commit();
        return prefs;
    }

    public static SharedPreferences prefs() {
        return CommonUtils.getInstance().getBestDoInfoSharedPrefs(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds; answers arrive from network threads. */
    public static void waitFor(BooleanSupplier condition) {
        // After ten seconds of wall time the test fails. Each pass idles the looper first, so
        // callbacks already posted run before the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
