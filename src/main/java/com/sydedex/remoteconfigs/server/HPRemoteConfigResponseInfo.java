/*
 * Holds one parsed fetch reply: the numeric status code, the optional data object and the optional
 * message, filled through setters by HPRemoteConfigServer.
 */
package com.sydedex.remoteconfigs.server;

import java.io.Serializable;

import org.json.JSONObject;

public class HPRemoteConfigResponseInfo implements Serializable {
    private long code;
    private JSONObject data;
    private String message;

    public long getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Example: code 0, message ok and data null give
        // HPRemoteConfigResponseInfo{code='0',message=ok',data=null}.
        return "HPRemoteConfigResponseInfo{" +
                "code=" + "'"+code +
                '\'' +
                ",message=" + message +
                '\'' +","+
                "data=" + data +
                '}';
    }

}
