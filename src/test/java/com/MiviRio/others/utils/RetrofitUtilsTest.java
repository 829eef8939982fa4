/*
 * Checks RetrofitUtils against StandInServer and a bare socket. It covers GET, POST, raw-array and
 * file requests with and without headers, how replies and errors reach the callback, how headers
 * are encoded, and how getRefreshToken reacts to each refresh answer. All calls are asynchronous:
 * answer() clears a shared slot and waits until a callback fills it, so each request is followed
 * by exactly one answer() before the next starts.
 */
package com.MiviRio.others.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.MiviRio.TestSupport;
import com.MiviRio.control.activity.GuideActivity;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {

    /**
     * Mirrors a reply's code and data. The fields are boxed so that a missing or unreadable value
     * can read as null.
     */
    static class Bean {
        Integer code;
        Data data;
    }

    static class Data {
        /**
         * nickname is an Integer on purpose, so a textual name cannot be read into it.
         */
        Integer number, nickname;
    }

    /**
     * A one-element array, so the anonymous callbacks can write the result.
     */
    private final Object[] got = new Object[1];

    private final RetrofitUtils.CallBack<Bean> bean = new RetrofitUtils.CallBack<Bean>() {
        public void onSuccess(Bean b) {
            // A null bean is recorded as the text null, because an empty slot means no answer yet.
            got[0] = b == null ? "null" : b;
        }

        public void onError(String e) {
            // Error text is prefixed with error, which the asserts check with startsWith.
            got[0] = "error " + e;
        }
    };

    /** Waits for the callback: the bean, "null" or the error text. */
    private Object answer() {
        // Cleared first, so only a value written after this point ends the wait.
        got[0] = null;
        TestSupport.waitFor(() -> got[0] != null);
        return got[0];
    }

    private int code() {
        return ((Bean) answer()).code;
    }

    /**
     * Prefixes access_token to the comma-separated key list. For example, token(",fid", "stale",
     * "1006") gives keys access_token,fid with values stale and 1006.
     */
    private static HashMap<String, Object> token(String keys, String... values) {
        return RetrofitUtils.parameter("access_token" + keys, values);
    }

    @Test
    public void requestsReachServerWithStoredTokenAndCallBack() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        RetrofitUtils http = RetrofitUtils.getHttpUtils("http://app.api.example/");
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");

        http.doGet("api/user/getAllSports", bean);
        // code 0 is the success answer.
        assertEquals(0, code());
        // the passed "stale" token is replaced by the stored at-1001
        http.doGet("api/match/number", token("", "stale"), bean);
        assertEquals(3, (int) ((Bean) answer()).data.number);
        // nickname "" reads as null; a real name where a number is expected leaves the bean null
        http.doGet("api/user/getInfo", header, token(",user_id", "stale", "1005"), bean);
        assertNull(((Bean) answer()).data.nickname);
        http.doGet("api/user/getInfo", header, token(",user_id", "stale", "1001"), bean);
        assertEquals("null", answer());

        http.doPost("api/follow/add", token(",fid", "stale", "1006"), bean);
        assertEquals(0, code());
        http.doPost("api/follow/del", header, token(",uid", "stale", "1006"), bean);
        assertEquals(0, code());
        // The server saw the stored token, not the stale one passed in.
        assertEquals("at-1001", StandInServer.lastRequest("api/follow/del").get("access_token"));

        // doGetArray hands over the raw response body as a string.
        http.doGetArray("api/user/getAllSports", new RetrofitUtils.ArrayCallBack() {
            public void onSuccess(String t) {
                got[0] = t;
            }

            public void onError(String e) {
            }
        });
        // Only the raw body is checked here, for one sport's en_name.
        assertTrue(((String) answer()).contains("\"en_name\":\"Snowboard\""));

        // An empty temporary file is enough for the upload.
        File file = File.createTempFile("avatar", ".png");
        http.doFile("api/user/getAllSports", file, bean);
        assertEquals(0, code());
        http.doFile("api/user/getAllSports", header, file, bean);
        assertEquals(0, code());
        // a known token, so the stand-in answers 404
        http.doFile("api/no/such?access_token=at-1001", file, bean);
        assertTrue(((String) answer()).startsWith("error "));
        http.doFile("api/no/such?access_token=at-1001", header, file, bean);
        assertTrue(((String) answer()).startsWith("error "));

        // A GET to an unknown path also ends in onError.
        http.doGet("api/no/such", token("", "stale"), bean);
        assertTrue(((String) answer()).startsWith("error "));
    }

    @Test
    public void nicknameHeaderIsSentUrlEncoded() throws Exception {
        TestSupport.backend();
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        header.put("nickname", "Ann Lee");
        // Port 0 picks a free port, and a backlog of 1 on loopback is enough for the single
        // request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The base URL is empty, so the socket's full address is passed as the path.
            RetrofitUtils.getHttpUtils("").doGet("http://127.0.0.1:" + server.getLocalPort() + "/", header, RetrofitUtils.parameter(), bean);
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                String head = "";
                // Header lines are collected until the blank line that ends the request head; the
                // request is never answered.
                for (String line; !(line = in.readLine()).isEmpty(); ) head += line + "\n";
                // The space must arrive as a plus, as form URL encoding gives.
                assertTrue(head, head.contains("nickname: Ann+Lee\n"));
            }
        }
    }

    @Test
    public void refreshTokenAnswersEachCode() throws Exception {
        TestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");

        // 1003 is signed in on another device: 10101, then force 2
        SharedPreferences prefs = TestSupport.login(1003);
        RetrofitUtils.getRefreshToken(0);
        // createToken appears once the refreshed token has been stored.
        TestSupport.waitFor(() -> prefs.contains("createToken"));
        // The last refresh request is the forced retry.
        assertEquals("2", StandInServer.lastRequest("api/login/refreshToken").get("force"));
        assertEquals(1003, (int) StandInServer.userOf(prefs.getString("new_access_token", "")));

        // 1004's refresh token is expired: "Already expired", then force 1
        TestSupport.login(1004);
        RetrofitUtils.getRefreshToken(0);
        // prefs came from the login of 1003 but is read for 1004 too, so login must write to the
        // same store.
        TestSupport.waitFor(() -> !prefs.getString("new_access_token", "").equals("at-1004"));
        assertEquals("1", StandInServer.lastRequest("api/login/refreshToken").get("force"));
        assertEquals(1004, (int) StandInServer.userOf(prefs.getString("new_access_token", "")));

        // a logged-out token (10115 用户登录状态失效), then an unknown one (10002)
        TestSupport.login(1001);
        RetrofitUtils.getHttpUtils("").doPost("api/login/logout", token("", "x"), bean);
        // Waits for the logout to finish before any refresh is tried.
        answer();
        for (String refresh : new String[]{"rt-1001", "rt-unknown"}) {
            // Each round signs 1001 in again and then swaps in the refresh token under test.
            TestSupport.login(1001).edit().putString("refresh_token_main", refresh).commit();
            RetrofitUtils.getRefreshToken(2);
            // Either failure clears the stored tokens and starts GuideActivity.
            TestSupport.waitFor(() -> !prefs.contains("new_access_token"));
            assertFalse(prefs.contains("refresh_token_main"));
            assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
