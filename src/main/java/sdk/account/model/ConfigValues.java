package sdk.account.model;

import java.util.Map;

public class ConfigValues {
    private static Map<String, Integer> values;

    public static void setValues(Map<String, Integer> values) {
        ConfigValues.values = values;
    }

    public static int getValue(String key){
        // Returns 0 before setValues is called; a key missing from a set map gives null and
        // unboxing throws.
        return  values !=null ? values.get(key):0;
    }
}
