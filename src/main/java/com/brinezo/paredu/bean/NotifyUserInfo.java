/*
 * User data returned after a friend request is handled: id, IM account id, name and avatar path.
 */
package com.brinezo.paredu.bean;

/**
 * 处理好友申请后返回的用户信息
 */
public class NotifyUserInfo {
    private String id;
    private String accountId;//云通讯账号
    private String userName;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
