/*
 * Caches the screen width and height in pixels. Both read 0 until screenSize is called, and they
 * keep their old values until it is called again.
 */
package com.sydedex.ads.utils;

import android.content.Context;
import android.graphics.Point;

/**
 * 测量屏幕宽高（像素），先调用screenSize再读取
 */
public class PhoneScreenSizeUtil {
    private int width;
    private int height;

    public void screenSize(Context context) {
        Point size = DisplayUtil.getScreenMetrics(context);
        width = size.x;
        height = size.y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
