package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.UserInfo;

/**
 * 登录（或凭身份证明获取用户），data为用户信息
 */
public class Response_DoLogin extends Response_Single<UserInfo> {
}
