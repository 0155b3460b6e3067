/*
 * Passes the current user's profile to the messaging SDK. It does nothing when the SDK is not
 * initialized or the profile is null.
 */
package com.brinezo.paredu.rly.rlyutils;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.PersonInfo;

/**
 * 个人信息工具类：把当前用户的资料交给云通讯
 */
public class PersonInfoUtils {

    /**
     * 设置当前登录用户的个人信息，云通讯未初始化时不处理
     */
    public static void setPersonInfo(PersonInfo personInfo) {
        if (!ECDevice.isInitialized() || personInfo == null) {
            return;
        }
        ECDevice.setPersonInfo(personInfo);
    }
}
