package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.NotifyUserInfo;

/**
 * 处理好友申请，data为申请人信息
 */
public class Response_GetNotifyInfo extends Response_Single<NotifyUserInfo> {
}
