/*
 * Serializable record of an app name and a long timestamp, saved and loaded whole by AppInfoStore
 * through Java object serialization.
 */
package app.storage;

import java.io.Serializable;

public class AppBasicInfo implements Serializable {
    private String name;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
