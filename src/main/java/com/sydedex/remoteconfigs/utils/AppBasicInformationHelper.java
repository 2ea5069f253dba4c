/*
 * Stores one install-info object by Java serialization in AppInformation.dat, under the app's
 * private files directory. read returns the stored AppBasicInformationUtil, or null when the file
 * is missing or cannot be read or cast. write replaces the file with whatever object it is given.
 * Errors in either direction are logged, not thrown.
 */
package com.sydedex.remoteconfigs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppBasicInformationHelper {

    private static final String streamPath = "/AppInformation.dat";

    public static AppBasicInformationUtil read(Context context){

        AppBasicInformationUtil  appBasicInformation = null;
        File file = new File(context.getFilesDir()  + streamPath);
        if(file.exists()){
            try (FileInputStream fileStream = new FileInputStream(file);
                 ObjectInputStream inputStream = new ObjectInputStream(fileStream)) {
                // Any exception, including a ClassCastException when a different type was stored,
                // is caught, and the result is null.
                appBasicInformation = (AppBasicInformationUtil) inputStream.readObject();
            }catch (Exception e){
                Logger.e("AppBasicInformationHelper read failed.  error: " + e.getMessage());
            }
        }

        return appBasicInformation;
    }

    public static void  write(Context context, Object object){

        File file = new File(context.getFilesDir()  + streamPath);

        // FileOutputStream truncates an existing file, so each write replaces the previous record.
        try (FileOutputStream fileStream = new FileOutputStream(file);
             ObjectOutputStream outputStream =
                    new ObjectOutputStream(fileStream)) {
            outputStream.writeObject(object);
        } catch (IOException e) {
            Logger.e( "AppBasicInformationHelper write failed.  error: " + e.getMessage());
        }
    }


}
