/*
 * Shares one local file through the game share SDK and relays the result to the caller's
 * IShareListener. share first requires a file path, a handler with a back class name and listener,
 * and an existing file. If any check fails it logs and returns without calling the listener.
 * Otherwise it fills a ShareRequest and passes a callback that maps success and failure to
 * hippoShareSuccess and hippoShareFailed. init does nothing.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.game.sdk.share.douyin.request.ShareRequest;
import app.share.callback.ShareCallback;
import app.share.message.VideoShareMessages;

import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IShareListener;
import com.sydedex.ads.platform.base.BaseShare;
import com.sydedex.remoteconfigs.utils.Logger;

import java.io.File;

/**
 * @Description 抖音分享接入类
 */
public class DouYinShare extends BaseShare {

    @Override
    public void init(Context context, String clientKey, String clientSecret, String channel) {
    }

    /**
     * The activity and shareType are not checked; a null activity goes into the request as is.
     */
    @Override
    public void share(Activity activity, ShareType shareType, ShareContentInfo contentInfo, HPShareHandler shareHandler) {
        if (contentInfo==null|| TextUtils.isEmpty(contentInfo.getFilePath())){
            Log.e("hippo_sdk", "DouYinShare content is null！");
            return;
        }
        if (shareHandler == null || TextUtils.isEmpty(shareHandler.getBackClassName()) || shareHandler.getListener() == null) {
            Log.e("hippo_sdk", "HippoShare HPShareHandler error!");
            return;
        }
        final IShareListener listener = shareHandler.getListener();

        File file = new File(contentInfo.getFilePath());
        if (!file.exists()) {
            Log.e("hippo_sdk", "The douYinShare file is not exist");
            return;
        }

        // Any shareType other than VIDEO, including null, is sent as a picture. The back class
        // name goes in the title field, and the single file path is the only entry in paths.
        ShareRequest request = new ShareRequest();
        // 分享类型
        request.type = ShareType.VIDEO.equals(shareType) ? ShareRequest.ShareType.VIDEO : ShareRequest.ShareType.PICTURE;
        // activity 上下文
        request.activity = activity;
        Logger.d("DouYin Share backClassName:" + shareHandler.getBackClassName());
        // 分享回调页面
        request.title = shareHandler.getBackClassName();
        // 需要发送的文件列表
        request.paths.add(contentInfo.getFilePath());

        b.e.a.c.a.GameSdk.share(new ShareCallback() {
            @Override
            public void onSuc(VideoShareMessages response) {
                //成功事件
                if (listener != null)
                    listener.hippoShareSuccess();
            }

            @Override
            public void onFail(VideoShareMessages response) {
                //失败事件
                Logger.e("Douyin share failed:errorCode=" + response.getCode() + ", errorMessage:" + response.getMessage());
                // The SDK's failure code and message are only logged; the listener gets no details
                // about why sharing failed.
                if (listener != null)
                    listener.hippoShareFailed();
            }

        }, request);
    }
}
