/*
 * Shows short toasts from any thread, using the application context.
 */
package com.brinezo.paredu.rly.rlyutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brinezo.paredu.Application_Mine;

/**
 * 提示信息工具类
 */
public class ToastUtil {

    /**
     * 显示一条短提示；不在主线程调用时转到主线程显示
     */
    public static void showMessage(final String msg) {
        // Off the main thread, the call reposts itself to the main looper and returns. The
        // reposted call then passes this check and shows the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMessage(msg);
                }
            });
            return;
        }
        Toast.makeText(Application_Mine.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
