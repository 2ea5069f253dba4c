/*
 * Two JSON helpers: one flattens a JSON object's top-level keys into a string map for events, and
 * one reads an asset file as UTF-8 text. Both log failures under the hippo_sdk tag and return an
 * empty map or null instead of throwing.
 */
package com.sydedex.ads.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Json工具
 */
public class JsonUtil {

    /**
     * 把Json对象转为事件Map；空或解析失败时返回空Map
     */
    public static Map<String, String> getMapFromJson(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.length() == 0) {
            return map;
        }
        try {
            // A malformed string fails here, before any key is copied, so the result is an empty
            // map rather than a partial one.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into text: numbers and booleans become their string
                // form, and nested objects and arrays become their JSON text.
                map.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "getMapFromJson failed:" + e.getMessage());
        }
        return map;
    }

    /**
     * 读取assets中的文件；文件不存在时返回null
     */
    public static String getJsonFromFile(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and 0 only for an empty buffer, so the > 0
            // test ends the loop at end of file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("hippo_sdk", "getJsonFromFile " + fileName + " failed:" + e.getMessage());
            return null;
        }
    }
}
