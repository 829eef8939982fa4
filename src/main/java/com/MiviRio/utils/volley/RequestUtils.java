/*
 * Static Volley helpers: one lazily created request queue shared by the whole process, and a
 * string to JSONObject conversion that does not throw.
 */
package com.MiviRio.utils.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {

    private static RequestQueue requestQueue;

    /** 解析失败返回 null */
    public static JSONObject String2JSON(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }

    public static synchronized void addRequest(Request<?> request, Context context) {
        if (requestQueue == null) {
            // The queue is built from the application context, so it does not hold on to whichever
            // activity sent the first request.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
