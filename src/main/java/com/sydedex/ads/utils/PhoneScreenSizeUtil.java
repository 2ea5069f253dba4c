package com.sydedex.ads.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 测量屏幕宽高（像素），先调用screenSize再读取
 */
public class PhoneScreenSizeUtil {
    private int width;
    private int height;

    public void screenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
