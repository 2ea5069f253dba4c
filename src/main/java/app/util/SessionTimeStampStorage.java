package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SessionTimeStampStorage {
    /**
     * Null when the file is missing or cannot be read or cast.
     */
    public static SessionTimeStamp readSessionTimeStamp(Context context) {
        File file = new File(context.getFilesDir() + "/SessionTimeStampHelper.dat");
        if (file.exists()) {
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(new FileInputStream(file));
                SessionTimeStamp ret = (SessionTimeStamp) objectInputStream.readObject();
                // The stream is closed only on success; a failed read leaves it open.
                objectInputStream.close();
                return ret;
            } catch (Exception ex) {
                HippoLogger.logError("AppBasicInformationHelper read failed.  error: " + ex.getMessage());
            } 
        }
        return null;
    }

    /**
     * Overwrites the file whole; only IOException is caught, so other failures reach the caller.
     */
    public static void writeSessionTimeStamp(Context context, Object object) {
        File file = new File(context.getFilesDir() + "/SessionTimeStampHelper.dat");
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(object);
            objectOutputStream.close();
        } catch (IOException e) {
            HippoLogger.logError("AppBasicInformationHelper write failed.  error: " + e.getMessage());
        }
    }
}
