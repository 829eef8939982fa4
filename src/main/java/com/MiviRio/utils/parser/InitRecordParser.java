/*
 * Flattens an API reply into one map: code and msg come from the top level, then every key of data
 * is copied in beside them with its JSON value type kept.
 */
package com.MiviRio.utils.parser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * initRecord 的返回：code、msg 及 data 里的各字段（如 record_id）
 */
public class InitRecordParser {

    public HashMap<String, Object> parseJSON(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        // A missing code becomes 0 and a missing msg becomes an empty string. A data key named
        // code or msg would overwrite these, since data is copied last.
        map.put("code", jsonObject.optInt("code"));
        map.put("msg", jsonObject.optString("msg"));
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, data.opt(key));
            }
        }
        return map;
    }
}
