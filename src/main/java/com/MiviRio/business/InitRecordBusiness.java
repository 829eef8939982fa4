/*
 * Sends a form-encoded POST through Volley as soon as an instance is constructed, and hands the
 * parsed reply to a caller-supplied callback. The constructor stores the context, parameter map
 * and callback before calling getData, so the request's listeners and getParams can use them. On
 * success the response string becomes JSON, goes through InitRecordParser, and the resulting map
 * is passed on. Any Volley error passes null instead.
 */
package com.MiviRio.business;

import android.content.Context;

import com.MiviRio.utils.parser.InitRecordParser;
import com.MiviRio.utils.volley.RequestUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;

public class InitRecordBusiness {
    Context mContext;
    HashMap<String, String> mhashmap;
    private InitRecordBusiness.GetInitRecordCallback mGetDataCallback;

    public InitRecordBusiness(Context context, HashMap<String, String> hashmap, InitRecordBusiness.GetInitRecordCallback getDataCallback) {
        this.mGetDataCallback = getDataCallback;
        this.mhashmap = hashmap;
        this.mContext=context;
        // Building the object is what starts the request, so a caller gets exactly one call per
        // instance.
        getData();
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.tracker.example/api/record/initRecord",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HashMap<String, Object> recordHashMap = new HashMap<>();
                        JSONObject jsonObject = RequestUtils.String2JSON(response);
                        InitRecordParser initRecordParser = new InitRecordParser();
                        recordHashMap = initRecordParser.parseJSON(jsonObject);
                        mGetDataCallback.afterDataGet(recordHashMap);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No error detail is forwarded, so callbacks must treat a null map as the
                        // only failure signal.
                        mGetDataCallback.afterDataGet(null);
                    }
                }) {

            @Override
            protected HashMap<String, String> getParams() {
                // Volley reads this map when it encodes the POST body, so the caller's map
                // supplies the form fields as they stand at send time.
                return mhashmap;
            }

        };
        RequestUtils.addRequest(stringRequest,mContext);
    }

    public interface GetInitRecordCallback {

        public void afterDataGet(HashMap<String, Object> data);
    }
}
