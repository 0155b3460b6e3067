/*
 * Builds RelativeLayout params that fill the screen width and take their height from a given
 * aspect ratio.
 */
package com.brinezo.paredu.utils.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * 播放器容器的布局参数
 */
public class VideoLayoutParams {

    /**
     * 宽度占满屏幕，高度按给定的宽高比（如16:9）计算
     */
    public static RelativeLayout.LayoutParams computeContainerSize(Context context, int mWidth, int mHeight) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Integer math, multiplying first: width 1080 at 16:9 gives 1080*9/16 = 607, the .5
        // dropped. An mWidth of 0 throws ArithmeticException.
        int height = width * mHeight / mWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        return params;
    }
}
