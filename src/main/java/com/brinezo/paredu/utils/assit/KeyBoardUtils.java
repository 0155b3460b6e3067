/*
 * Keyboard helpers bound to one Activity. isShouldHideInput decides from a touch whether it fell
 * outside a given EditText, and hideKeyBoard closes the soft input for that activity's window.
 * getInstance builds a new object on every call, so instances share nothing.
 */
package com.brinezo.paredu.utils.assit;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoardUtils {

    private Activity activity;

    private KeyBoardUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取与该界面绑定的实例
     */
    public static KeyBoardUtils getInstance(Activity activity) {
        return new KeyBoardUtils(activity);
    }

    /**
     * 判断是否需要隐藏软键盘：焦点在输入框上，且点击位置落在输入框之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            // The view's bounds are taken in window coordinates: left and top from the location,
            // right and bottom by adding width and height.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null view or one that is not an EditText never asks to hide.
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still names this window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
