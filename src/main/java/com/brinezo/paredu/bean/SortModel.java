/*
 * One friend or user in an alphabetically indexed list. It holds the display name, IM id, user id,
 * avatar URL and the letter it sorts under. Every field has both a getter and a setter, so callers
 * can build an entry field by field and change any value afterwards.
 */
package com.brinezo.paredu.bean;

/**
 * 按拼音首字母排序的好友（用户）
 */
public class SortModel {
    private String name;
    private String imId;
    /**
     * Both an IM id and a user id are kept, so one entry can be matched against either kind of id.
     */
    private String userId;
    private String avatarUrl;
    private String sortLetters;//拼音首字母

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
