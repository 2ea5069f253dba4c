/*
 * Joins entries as key=value pairs in the list's order; the shared sortMap is a TreeMap, so its
 * entries come out in ascending key order.
 */
package com.sydedex.remoteconfigs.utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TheLetterSortUtil {   //签名参数按字母顺序排序与拼接

    public static final Map<String, Object> sortMap = new TreeMap<String, Object>();

    public static String join(List<Map.Entry<String, Object>> entries, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : entries) {
            // A separator goes before every pair but the first; for example, entries a=1 and b=2
            // with "&" give "a=1&b=2".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(separator);
            }
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return stringBuilder.toString();
    }
}
