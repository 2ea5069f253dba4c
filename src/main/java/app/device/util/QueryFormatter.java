/*
 * Builds a URL query string from name-value pairs using URLEncoder.
 */
package app.device.util;

import app.device.model.NameValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class QueryFormatter {

    /**
     * Joins the parameters as an URL query, "name=value&name=value", each part encoded.
     */
    public static String format(List<NameValue> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValue param : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.getName(), encoding));
                sb.append('=');
                // URLEncoder uses form encoding, so name "a b" with value "x&y" gives "a+b=x%26y".
                // A null value gives "name=", and an empty list gives "".
                sb.append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), encoding));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name becomes an unchecked exception.
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
