/*
 * One evaluation of an expert, with its author, text, avatar, time, like count and whether the
 * current user liked it. The like count and the liked flag are the only settable fields.
 */
package com.brinezo.paredu.bean;

/**
 * 专家的一条评价
 */
public class EvaluationsSpecialist {
    private String id;
    private String userName;
    private String comment;
    private String imgUrl;
    private long creatDate;
    private int likeCount;
    private boolean ismark;//当前用户是否点赞

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getCreatDate() {
        return creatDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean ismark() {
        return ismark;
    }

    public void setIsmark(boolean ismark) {
        this.ismark = ismark;
    }
}
