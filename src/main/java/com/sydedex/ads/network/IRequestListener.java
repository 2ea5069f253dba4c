/*
 * Outcome of a network request: the response body as a string, or an error code and message.
 */
package com.sydedex.ads.network;

/**
 * 网络请求回调
 */
public interface IRequestListener {
    void onSuccess(String responseString);

    void onFailure(int errorCode, String errorMsg);
}
