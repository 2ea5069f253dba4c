/*
 * Holds the three client keys and the channel. The Builder takes the keys in its constructor and
 * the channel through setChannel, and build copies them into a new SsConfig whose getters return
 * them.
 */
package app.client.config;

/**
 * Settings the partner SDK is set up with; built by {@link Builder}.
 */
public class SsConfig {
    private final String clientKey;
    private final String douyinClientKey;
    private final String adClientKey;
    private final String channel;
    private String abVersion;
    private int aid;
    private boolean debug;

    private SsConfig(Builder builder) {
        this.clientKey = builder.clientKey;
        this.douyinClientKey = builder.douyinClientKey;
        this.adClientKey = builder.adClientKey;
        this.channel = builder.channel;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getDouyinClientKey() {
        return douyinClientKey;
    }

    public String getAdClientKey() {
        return adClientKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getAbVersion() {
        return abVersion;
    }

    public int getAid() {
        return aid;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final String clientKey;
        private final String douyinClientKey;
        private final String adClientKey;
        /**
         * Optional; it stays null unless setChannel is called before build.
         */
        private String channel;

        public Builder(String clientKey, String douyinClientKey, String adClientKey) {
            this.clientKey = clientKey;
            this.douyinClientKey = douyinClientKey;
            this.adClientKey = adClientKey;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Each call makes a new object with the values at that moment, so a later setChannel does
         * not change a config already built.
         */
        public SsConfig build() {
            return new SsConfig(this);
        }
    }
}
