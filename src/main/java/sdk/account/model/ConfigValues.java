package sdk.account.model;

import java.util.Map;

public class ConfigValues {
    private static Map<String, Integer> values;

    public static void setValues(Map<String, Integer> values) {
        ConfigValues.values = values;
    }

    public static int getValue(String key){
        // Returns 0 before setValues is called and for a key missing from the set map.
        return  values !=null && values.get(key) != null ? values.get(key):0;
    }
}
