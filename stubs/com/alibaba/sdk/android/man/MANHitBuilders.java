// Stand-in for Aliyun mobile analytics (MAN) hit builders: a hit is an event name with its properties.
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANHit {
        public final String event;
        public final Map<String, String> properties;

        MANHit(String event, Map<String, String> properties) {
            this.event = event;
            this.properties = properties;
        }
    }

    public static class MANCustomHitBuilder {
        private final String event;
        private final Map<String, String> properties = new HashMap<>();

        public MANCustomHitBuilder(String event) {
            this.event = event;
        }

        public MANCustomHitBuilder setProperties(Map<String, String> properties) {
            this.properties.putAll(properties);
            return this;
        }

        public MANHit build() {
            return new MANHit(event, new HashMap<>(properties));
        }
    }
}
