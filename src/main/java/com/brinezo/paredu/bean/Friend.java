/*
 * A friend entry; Application_Mine.getFriends turns imId, friendName, friendId and the prefixed
 * friendImg into contact id, nickname, user id and avatar remark.
 */
package com.brinezo.paredu.bean;

/**
 * 好友
 */
public class Friend {
    private String friendId;
    private String friendName;
    private String friendImg;
    private String imId;

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendImg() {
        return friendImg;
    }

    public String getImId() {
        return imId;
    }
}
