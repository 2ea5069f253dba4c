/*
 * Probes for a class by name. Class.forName also initializes the class, and only
 * ClassNotFoundException is turned into false.
 */
package com.sydedex.ads.utils;

/**
 * 类工具
 */
public class ClassUtil {

    /**
     * 判断类是否存在（用于检测第三方SDK是否接入）
     */
    public static boolean classExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
