/*
 * Returns the screen width and height in pixels from the resources' display metrics, as a Point
 * with x as width and y as height.
 */
package com.sydedex.ads.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class DisplayUtil {

    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
