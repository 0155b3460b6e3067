package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.Friend;

/**
 * 好友列表
 */
public class Response_GetFriends extends Response_Fall<Friend> {
}
