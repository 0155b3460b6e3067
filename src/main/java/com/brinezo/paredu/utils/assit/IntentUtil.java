/*
 * Starts activities by class, optionally letting a callback fill in the Intent first, and opens
 * the system wireless settings. Both paths add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity.
 */
package com.brinezo.paredu.utils.assit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 界面跳转工具类
 */
public class IntentUtil {

    /**
     * 跳转前对Intent的附加操作（如放入参数）
     */
    public interface IntentOperation {
        void operate(Intent intent);
    }

    /**
     * 跳转到指定界面
     */
    public static void startActivity(Context context, Class<?> cls) {
        // A null operation skips the callback.
        startActivityWithOperation(context, cls, null);
    }

    /**
     * 跳转到指定界面，跳转前对Intent进行附加操作
     */
    public static void startActivityWithOperation(Context context, Class<?> cls, IntentOperation operation) {
        Intent intent = new Intent(context, cls);
        if (operation != null) {
            // The callback runs before the flag is added and before the start, so extras and flags
            // it puts in go with the Intent.
            operation.operate(intent);
        }
        // Starting an activity from a non-Activity context such as an Application or Service
        // without NEW_TASK throws a runtime exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开系统的无线网络设置界面
     */
    public static void toWirelessSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
