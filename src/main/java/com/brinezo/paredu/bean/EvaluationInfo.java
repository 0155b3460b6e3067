/*
 * One comment written by the user, with the commented item's id, name and type, the text and its
 * creation time.
 */
package com.brinezo.paredu.bean;

/**
 * 我的评论
 */
public class EvaluationInfo {
    private String itemId;
    private String itemName;
    private String itemType;//评论对象的类型
    private String comment;
    private long creatDate;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getComment() {
        return comment;
    }

    public long getCreatDate() {
        return creatDate;
    }
}
