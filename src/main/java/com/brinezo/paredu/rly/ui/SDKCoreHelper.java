/*
 * Starts and ends a messaging session. login initializes the SDK once, logs in, and posts an
 * AfterOfflineMessage on EventBus when offline messages arrived. logout logs out and can close
 * every registered messaging screen.
 */
package com.brinezo.paredu.rly.ui;

import android.content.Context;
import android.text.TextUtils;

import com.brinezo.paredu.bean.event.AfterOfflineMessage;
import com.brinezo.paredu.utils.ActivityECManager;
import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.event.EventBus;

/**
 * 云通讯的初始化、登录和退出
 */
public class SDKCoreHelper {

    /**
     * 初始化云通讯（未初始化时）并用云通讯账号登录，有离线消息时通知主界面
     * @param userId 云通讯账号，为空时不处理
     */
    public static void login(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Initializing only when needed lets login run again later, for instance with another
        // account.
        if (!ECDevice.isInitialized()) {
            ECDevice.initialize(context);
        }
        ECDevice.login(userId);
        if (!ECDevice.getECChatManager().receiveOfflineMessages().isEmpty()) {
            EventBus.getDefault().post(new AfterOfflineMessage());
        }
    }

    /**
     * 退出云通讯并释放
     * @param isFinishScreens true 时同时关闭所有打开的云通讯界面
     */
    public static void logout(boolean isFinishScreens) {
        ECDevice.logout();
        if (isFinishScreens) {
            ActivityECManager.getInstance().finishAllActivity();
        }
    }
}
