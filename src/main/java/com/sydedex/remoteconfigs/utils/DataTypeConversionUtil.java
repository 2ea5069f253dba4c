/*
 * Flattens a JSON object into a map of string values.
 */
package com.sydedex.remoteconfigs.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DataTypeConversionUtil {
    public static HashMap<String, Object> jsonObjectToHashMap(JSONObject object) {

        // Null or empty input gives null, not an empty map.
        if(object == null || object.length() <= 0){
            return  null;
        }

        HashMap<String, Object> data = new HashMap<>();
        Iterator<?> iterator = object.keys();

        while (iterator.hasNext()) {
            try{
                String key = iterator.next().toString();
                Object value = object.get(key);
                // Each value is stored as its toString text: {"a":1,"b":{"c":true}} maps a to "1"
                // and b to the text {"c":true}. A key whose read fails is logged and skipped.
                data.put(key,value.toString());
            }catch (Exception e){
                Logger.e( "jsonObjectToHashMap failed. error :" + e.getMessage());
            }
        }

        return data;
    }

}
