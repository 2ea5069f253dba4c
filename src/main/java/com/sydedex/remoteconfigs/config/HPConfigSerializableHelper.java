/*
 * Stores one remote config in the app's private files directory using Java serialization, and
 * loads it back. Both methods build the same file path. read returns null when the file is absent
 * or cannot be deserialized, and write logs I/O failures instead of throwing.
 */
package com.sydedex.remoteconfigs.config;

import android.content.Context;

import com.sydedex.remoteconfigs.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 读取写入序列化 HPRemoteConfig 类
 */
public class HPConfigSerializableHelper {

  // 文件名称
  private static  final String streamPath = "/RemoteConfig.dat";

  /**
   * 读取存储化对象
   * @return 读取到的配置，失败时为 null
   */
  public static HPRemoteConfig read(Context context) {
    File file = new File(context.getFilesDir()+ streamPath);
    if(file.exists()) {
      try (FileInputStream fileStream = new FileInputStream(file);
           ObjectInputStream inputStream = new ObjectInputStream(fileStream)) {
        // If the stored object is of another type, this cast fails and the catch below turns that
        // into null.
        return (HPRemoteConfig) inputStream.readObject();
      } catch(Exception e) {
        Logger.e("HPConfigSerializableHelper read failed.  error: " + e.getMessage());
        return null;
      }
    }

    return null;
  }
  /**
   *  写入存储化对象
   * @param obj  序列化对象
   */
  public static void write(Context context, Object obj) {
    File file = new File(context.getFilesDir()+ streamPath);

    // Opening the stream replaces any earlier file, so a write that fails partway can leave a file
    // that read later reports as null.
    try (FileOutputStream fileStream = new FileOutputStream(file);
         ObjectOutputStream outputStream = new ObjectOutputStream(fileStream)) {
      outputStream.writeObject(obj);
    } catch (IOException e) {
      Logger.e("HPConfigSerializableHelper write failed.  error: " + e.getMessage());
    }
  }

}
