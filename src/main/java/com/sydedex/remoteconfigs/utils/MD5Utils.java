/*
 * Computes the MD5 digest of a string or byte array and returns it as 32 lowercase hex characters,
 * or null if digesting throws.
 */
package com.sydedex.remoteconfigs.utils;

import java.security.MessageDigest;

public class MD5Utils {
    private static final char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String hexDigest(String str) {
        String tempString = null;
        try {
            // Uses the platform default charset to turn the text into bytes.
            byte[] strTemp = str.getBytes();
            tempString = hexDigest(strTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempString;
    }

    public static String hexDigest(byte[] data){
        String tempString = null;

        try {
            MessageDigest met = MessageDigest.getInstance("MD5");
            met.update(data);
            byte[] tmp = met.digest();

            char str[] = new char[16 * 2];
            int k = 0;
            for(int i = 0; i < 16; i++){
                byte b = tmp[i];
                // Unsigned shift then mask picks the high nibble even for negative bytes: byte
                // 0xAB (-85) gives 'a' here and 'b' on the next line.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }

            tempString = new String(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tempString;
    }

}
