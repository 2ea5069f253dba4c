/*
 * Adds screen-recording result texts on top of the ResultMessages defaults, replacing the shared
 * codes 0 and -1004 and adding codes -2001 through -2008.
 */
package app.share.message;

import app.share.result.ResultMessages;

public class ScreenRecordMessages extends ResultMessages {

    public ScreenRecordMessages() {

        messages.put(0, "您好，屏幕录制已完成");
        messages.put(-1004, "您好，您已取消屏幕录制");

        messages.put(-2001, "您好，您的系统暂不支持录屏服务");
        messages.put(-2002, "您好，您的系统暂不支持录屏服务");
        messages.put(-2003, "您好，录屏服务需要访问外部存储权限，请授权后重试");
        messages.put(-2004, "您好，您已取消继续录制屏幕");
        messages.put(-2005, "您好，您已超过最大屏幕录制时长，已为您自动结束屏幕录制");
        messages.put(-2006, "您好，本地存储空间不足，无法继续录制，请清理空间后再继续录屏");
        messages.put(-2007, "系统错误，请稍后再试");
        messages.put(-2008, "您好，由于录制的视频过短，无法分享");
    }
}
