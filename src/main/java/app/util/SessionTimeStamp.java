/*
 * Serializable holder for one long timestamp, saved and restored as a whole object by
 * SessionTimeStampStorage.
 */
package app.util;

import java.io.Serializable;

public class SessionTimeStamp implements Serializable {

    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


}
