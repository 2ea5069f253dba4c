package app.client.config;

/**
 * Version of the partner SDK, sent with the signed request parameters.
 */
public class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();

    public static SdkInfo getInstance() {
        return instance;
    }

    /**
     * Always 1, whatever the build.
     */
    public int getVersion() {
        return 1;
    }
}
