/*
 * Links a user id to the IM account id that Application_Mine.doLoginRLY logs in with.
 */
package com.brinezo.paredu.bean;

/**
 * 用户的云通讯账号
 */
public class ImUserInfo {
    private String id;//云通讯账号
    private String userId;//用户id

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }
}
