package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.UserInfo;

/**
 * 包含孩子的用户详情
 */
public class Response_GetUserInfoDetailIncludeChid extends Response_Single<UserInfo> {
}
