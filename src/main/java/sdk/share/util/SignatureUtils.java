/*
 * Collects the MD5 hex digests of the signing certificates of the named packages, in package order
 * and then certificate order, and joins them with commas.
 */
package sdk.share.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class SignatureUtils {

    /**
     * MD5 hex of each signing certificate of the given packages; a package that can't be read adds
     * nothing.
     */
    public static List<String> getSignatures(Context context, List<String> packageNames) {
        List<String> signatures = new ArrayList<>();
        for (String packageName : packageNames) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // A package with no signatures array is skipped, not treated as a failure.
                if (info.signatures == null) {
                    continue;
                }
                for (Signature signature : info.signatures) {
                    signatures.add(md5(signature.toByteArray()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return signatures;
    }

    public static String buildSignature(List<String> signatures) {
        // Two digests d1 and d2 become "d1,d2".
        return TextUtils.join(",", signatures);
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // A digest is 16 bytes, so each one gives 32 lowercase hex characters. %02x pads the
            // byte 0x05 to 05 and prints 0xAB as ab, not as a negative value.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
