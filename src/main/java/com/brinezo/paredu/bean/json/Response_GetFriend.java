package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.UserInfo;

/**
 * 好友（用户）详情
 */
public class Response_GetFriend extends Response_Single<UserInfo> {
}
