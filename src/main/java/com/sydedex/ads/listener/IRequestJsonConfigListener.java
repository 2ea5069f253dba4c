/*
 * Outcome of fetching the ads config: the raw response string, or an error code and message.
 */
package com.sydedex.ads.listener;

/**
 * 广告配置请求回调
 */
public interface IRequestJsonConfigListener {
    void onSuccess(String data);

    void onFailure(int errCode, String errMessage);
}
