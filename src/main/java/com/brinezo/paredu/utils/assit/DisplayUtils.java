/*
 * Converts dp to pixels with the screen density and switches an activity's window to fullscreen.
 */
package com.brinezo.paredu.utils.assit;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕显示工具类
 */
public class DisplayUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25, plus 0.5 gives 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity) {
        // The same flag as value and mask sets FLAG_FULLSCREEN and leaves the window's other flags
        // alone.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
