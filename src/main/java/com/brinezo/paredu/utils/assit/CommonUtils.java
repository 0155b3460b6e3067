/*
 * Two standalone helpers: reading the device IMEI through TelephonyManager, returning null when it
 * can't, and checking that a string fits an 11-digit mobile number pattern.
 */
package com.brinezo.paredu.utils.assit;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

/**
 * 常用工具类
 */
public class CommonUtils {

    /**
     * 手机号：1开头、第二位为3-9的11位数字
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 获取设备号（IMEI），没有权限或读取不到时返回null
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            // Reading the device id needs phone-state permission; without it the SecurityException
            // below turns into null.
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            //新系统不允许普通应用读取设备号
            return null;
        }
    }

    /**
     * 验证手机号格式
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // matches() needs the whole string to fit, so "13800138000" passes while "+8613800138000"
        // or a 12-digit string fails.
        return MOBILE_PATTERN.matcher(mobiles).matches();
    }
}
