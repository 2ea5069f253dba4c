/*
 * Persists one object to AppBasicInformation.dat in the app's private files directory using Java
 * serialization. write replaces the file's contents with whatever object it is given, and read
 * deserialises it back as AppBasicInfo.
 */
package app.storage;

import android.content.Context;

import app.util.HippoLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用的基本信息存储
 */
public class AppInfoStore {
    public static AppBasicInfo read(Context context) {
        File filesDir = context.getFilesDir();
        File file = new File(filesDir + "/AppBasicInformation.dat");

        AppBasicInfo appBasicInfo = null;
        // A missing file returns null without logging. A read or cast failure, such as a file
        // written with a different object type, is logged and also returns null.
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file);
                 ObjectInputStream oi = new ObjectInputStream(in)) {
                appBasicInfo = (AppBasicInfo) oi.readObject();
            } catch (Exception e) {
                HippoLogger.logError("AppBasicInformationHelper read failed.  error: "
                        + e.getMessage());
                return null;
            }
        }
        return appBasicInfo;
    }

    public static void write(Context context, Object object) {
        File filesDir = context.getFilesDir();
        File file = new File(filesDir + "/AppBasicInformation.dat");
        // FileOutputStream truncates the existing file, so each write keeps only the latest
        // object.
        try (FileOutputStream out = new FileOutputStream(file);
             ObjectOutputStream oo = new ObjectOutputStream(out)) {
            // On an exception the failure is only logged.
            oo.writeObject(object);
        } catch (IOException e) {
            HippoLogger.logError("AppBasicInformationHelper write failed.  error: "
                    + e.getMessage());
        }
    }
}
