/*
 * A user's profile as carried by the login, user-detail, friend-detail and user-search responses.
 * It holds account and IM links, personal fields, VIP level, score, course count, a children list
 * and an IM user object. Identity fields such as id, accountId, phone, certificate and vipLevel,
 * along with children and imUser, have no setters. The editable profile fields, the score and the
 * course count do have setters, so code can update a held instance in place after an edit or a
 * refresh.
 */
package com.brinezo.paredu.bean;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfo {
    private String id;
    private String accountId;//云通讯账号
    private String phone;
    private String certificate;//身份证明
    private String userName;
    private String imgUrl;
    private String signature;
    private int gender;//1男，2女
    /**
     * Stored as a long number rather than a formatted date, so it must be converted before
     * display.
     */
    private long birthday;
    private int vipLevel;
    private int score;
    private int courseCount;
    private List<ChildInfo> children;
    private ImUserInfo imUser;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public List<ChildInfo> getChildren() {
        return children;
    }

    public ImUserInfo getImUser() {
        return imUser;
    }
}
