/*
 * Converts JSON objects to string maps and comma-separated text to lists.
 */
package app.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns null for a null or empty object; otherwise it maps each key to its value's toString,
     * so a nested object becomes its JSON text.
     */
    public static HashMap<String, String> jsonObjectToHashMap(JSONObject jsonObject){
        if (jsonObject == null || jsonObject.length() <= 0){
            return null;
        }

        HashMap<String, String> data = new HashMap<String, String>();
        Iterator<String> keys = jsonObject.keys();
        while(keys.hasNext()){
            String key = keys.next();
            String value = null;
            try {
                value = jsonObject.get(key).toString();
            } catch (Exception e) {
                HippoLogger.logError("jsonObjectToHashMap error :" + e.getMessage());
            }
            data.put(key, value);

        }
        return data;
    }

    public static List<String> splitToList(String commaSeparated){
        // The literal text "null" is treated like a null reference.
        if (commaSeparated == null || commaSeparated.equals("null")){
            return null;
        }

        // For example, "a,b,,c" gives [a, b, "", c]; split drops trailing empty strings, and the
        // returned list is fixed-size.
        return Arrays.asList(commaSeparated.split(","));
    }
}
