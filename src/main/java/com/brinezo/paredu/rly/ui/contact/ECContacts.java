/*
 * Data holder for one row of the local contact store; ContactSqlManager fills and reads every
 * field.
 */
package com.brinezo.paredu.rly.ui.contact;

/**
 * 联系人：保存在本地联系人库（ContactSqlManager）中
 */
public class ECContacts {

    /**
     * The primary key in ContactSqlManager, so a save with an existing id overwrites that contact.
     */
    private String contactid;// 云通讯账号
    private String nickname;// 昵称
    private String userId;// 用户 id
    private String remark;// 头像地址
    /**
     * getContacts returns only rows with 1, and the bulk save resets every unlisted contact to 0.
     */
    private int status;// 1：好友；0：非好友（或自己）

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
