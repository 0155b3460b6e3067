/*
 * Builds a short-duration Snackbar on the given view and colors its background by a numeric
 * message type, leaving show() to the caller.
 */
package com.brinezo.paredu.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar工具类：按消息类型设置不同的背景颜色
 */
public class SnackbarUtil {

    //消息类型
    private static final int Info = 1;
    private static final int Confirm = 2;
    private static final int Warning = 3;
    private static final int Alert = 4;

    //背景颜色
    private static final int blue = 0xff2195f3;
    /**
     * All four colors are ARGB with full alpha 0xff, so the bar is opaque.
     */
    private static final int green = 0xff4caf50;
    private static final int orange = 0xffffc107;
    private static final int red = 0xfff44336;

    /**
     * 短显示Snackbar，由调用者show()
     */
    public static Snackbar ShortSnackbar(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        // A type outside 1 to 4 matches no case and keeps the Snackbar's default background.
        switch (type) {
            case Info:
                snackbar.getView().setBackgroundColor(blue);
                break;
            case Confirm:
                snackbar.getView().setBackgroundColor(green);
                break;
            case Warning:
                snackbar.getView().setBackgroundColor(orange);
                break;
            case Alert:
                snackbar.getView().setBackgroundColor(red);
                break;
        }
        return snackbar;
    }
}
