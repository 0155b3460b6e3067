/*
 * Carries a blog entry's id, title, image and creation time, read-only since only getters exist.
 */
package com.brinezo.paredu.bean;

/**
 * 博客
 */
public class Blog {
    private String id;
    private String title;
    private String image;
    private long creatDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getCreatDate() {
        return creatDate;
    }
}
