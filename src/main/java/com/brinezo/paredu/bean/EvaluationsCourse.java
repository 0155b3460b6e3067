/*
 * One comment on a course, news item or blog, with its author, text, avatar, time, like count, a
 * score and whether the current user liked it. likeCount and ismark have setters, so a like can be
 * applied to the loaded object.
 */
package com.brinezo.paredu.bean;

/**
 * 课程（新闻、博客）的一条评论
 */
public class EvaluationsCourse {
    private String id;
    private String creatName;
    private String comment;
    private String imgUrl;
    private long creatDate;
    private int likeCount;
    private int score;//评分，满分100
    private boolean ismark;//当前用户是否点赞

    public String getId() {
        return id;
    }

    public String getCreatName() {
        return creatName;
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

    public int getScore() {
        return score;
    }

    public boolean ismark() {
        return ismark;
    }

    public void setIsmark(boolean ismark) {
        this.ismark = ismark;
    }
}
