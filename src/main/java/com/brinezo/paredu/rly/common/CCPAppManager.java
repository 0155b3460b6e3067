/*
 * Opens the chat screen for a contact, passing the account and display name as intent extras under
 * the chat activity's own keys.
 */
package com.brinezo.paredu.rly.common;

import android.content.Context;
import android.content.Intent;

import com.brinezo.paredu.rly.ui.chatting.ChattingActivity;

/**
 * 云通讯界面的入口
 */
public class CCPAppManager {

    /**
     * 打开和联系人的聊天界面
     * @param contactId 联系人的云通讯账号
     * @param contactName 联系人的昵称
     */
    public static void startChattingAction(Context context, String contactId, String contactName) {
        // The chat screen uses the account when the name extra is null.
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.RECIPIENTS, contactId);
        intent.putExtra(ChattingActivity.CONTACT_USER, contactName);
        context.startActivity(intent);
    }
}
