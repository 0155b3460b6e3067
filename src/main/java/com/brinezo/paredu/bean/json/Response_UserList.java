package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.UserInfo;

/**
 * 搜索到的用户列表
 */
public class Response_UserList extends Response_Fall<UserInfo> {
}
