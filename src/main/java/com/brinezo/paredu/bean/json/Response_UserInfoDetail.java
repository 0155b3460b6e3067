package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.UserInfo;

/**
 * 用户详情（积分、课程数）
 */
public class Response_UserInfoDetail extends Response_Single<UserInfo> {
}
