/*
 * Writes one messaging setting at a time into a private shared-preferences file, after checking
 * the value against the class of the setting's default.
 */
package com.brinezo.paredu.rly.rlyutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinezo.paredu.Application_Mine;

import java.io.InvalidClassException;

/**
 * 云通讯设置的本地保存（SharedPreferences）
 */
public class ECPreferences {

    private static final String PREFERENCES_NAME = "ec_preferences";

    /**
     * 保存一个设置项
     * @param setting 设置项
     * @param value 值，须为 Boolean（与设置项的默认值相同）
     * @param applyNow true：立即写入（commit）；false：后台写入（apply）
     * @throws InvalidClassException 值的类型与设置项不符
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean applyNow)
            throws InvalidClassException {
        // The default's class is the type rule; for both current settings it is Boolean, so a
        // String value throws before anything is written.
        Class<?> type = setting.getDefaultValue().getClass();
        if (value == null || !type.isInstance(value)) {
            throw new InvalidClassException(setting.getId(), "值的类型应为 " + type.getSimpleName());
        }
        SharedPreferences.Editor editor = Application_Mine.getInstance()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        // This cast cannot fail, because the check above required an instance of the default's
        // class, which is Boolean for every current setting.
        editor.putBoolean(setting.getId(), (Boolean) value);
        // commit writes synchronously; apply queues the write and returns at once.
        if (applyNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
