/*
 * Maps an integer result code to user-facing text through a table that subclasses extend, seeded
 * with three defaults.
 */
package app.share.result;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResultMessages {

    protected Map<Integer, String> messages = new HashMap<>();
    /**
     * Defaults to 0, so an instance whose code is never set reports the success text.
     */
    private int code;
    private String message;

    public ResultMessages() {
        messages.put(0, "成功");
        messages.put(-1004, "您好，您已取消操作");
        messages.put(-202, "系统错误，请稍后再试");
    }

    /**
     * An explicit message would win, but no method here sets it, so text comes from the table. An
     * unknown code, such as 123, falls back to the generic error text that is also stored for
     * -202.
     */
    public String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return messages.get(code) == null ? "系统错误，请稍后再试" : messages.get(code);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
