/*
 * Checks that InitRecordBusiness sends its params to the initRecord endpoint and passes the parsed
 * reply map to its callback, and that a rejected request passes null instead.
 */
package com.MiviRio.business;

import com.MiviRio.TestSupport;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitRecordBusinessTest {

    /**
     * Slot 0 holds what the callback received and slot 1 marks that it ran. The flag is needed
     * because the callback can legitimately receive null.
     */
    private final Object[] got = new Object[2];

    private HashMap<?, ?> post(HashMap<String, String> params) {
        // Cleared before each post, so waitFor waits for this call's callback and not the previous
        // one's.
        got[1] = null;
        new InitRecordBusiness(RuntimeEnvironment.getApplication(), params, data -> {
            got[0] = data;
            got[1] = true;
        });
        TestSupport.waitFor(() -> got[1] != null);
        return (HashMap<?, ?>) got[0];
    }

    @Test
    public void postsParamsThroughVolleyAndHandsParsedMap() throws Exception {
        TestSupport.backend();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", "at-1001");
        params.put("sportsType", "13");
        params.put("distanceTraveled", "5200");

        HashMap<?, ?> map = post(params);
        assertEquals(0, map.get("code"));
        // user_id and record_id come from the reply's data object and arrive in the map as Integer
        // values.
        assertEquals(1001, map.get("user_id"));
        assertTrue(map.get("record_id") instanceof Integer);
        assertEquals("5200", StandInServer.lastRequest("api/record/initRecord").get("distanceTraveled"));

        // without sportsType the server answers 400
        params.remove("sportsType");
        assertNull(post(params));
    }
}
