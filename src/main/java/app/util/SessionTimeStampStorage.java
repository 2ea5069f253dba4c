/*
 * Saves a session timestamp object with Java serialization to a fixed file under the app's files
 * directory, overwriting it on each write. A read returns null when the file is absent or cannot
 * be deserialized. Failures on either side are logged, not thrown.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SessionTimeStampStorage {
    public static SessionTimeStamp readSessionTimeStamp(Context context) {
        File file = new File(context.getFilesDir() + "/SessionTimeStampHelper.dat");
        if (file.exists()) {
            // try-with-resources closes both streams even when readObject fails.
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                // A stored object of another class throws ClassCastException, which is caught
                // below, so the read yields null.
                return (SessionTimeStamp) objectInputStream.readObject();
            } catch (Exception ex) {
                HippoLogger.logError("AppBasicInformationHelper read failed.  error: " + ex.getMessage());
            } 
        }
        return null;
    }

    /**
     * Accepts any Object; a non-serializable one raises NotSerializableException, an IOException,
     * which is logged.
     */
    public static void writeSessionTimeStamp(Context context, Object object) {
        File file = new File(context.getFilesDir() + "/SessionTimeStampHelper.dat");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            objectOutputStream.writeObject(object);
        } catch (IOException e) {
            HippoLogger.logError("AppBasicInformationHelper write failed.  error: " + e.getMessage());
        }
    }
}
