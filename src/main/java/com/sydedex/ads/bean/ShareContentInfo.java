/*
 * Immutable holder of the path of the file to share; the path is not checked.
 */
package com.sydedex.ads.bean;

/**
 * 分享内容：要分享的文件
 */
public class ShareContentInfo {
    private String filePath; // 文件路径

    public ShareContentInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
