/*
 * Holds the SDK version as a public, mutable static string set to "1".
 */
package sdk.auth.api;

public class SdkConstants {
    public static String version = "1";

}
