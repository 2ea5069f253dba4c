/*
 * Null-tolerant string checks and a map-to-text helper; a null map gives "null".
 */
package app.device.util;

import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String mapToString(Map<?, ?> map) {
        return String.valueOf(map);
    }
}
