/*
 * One favorited course: its id, name, two category names and cover image path.
 */
package com.brinezo.paredu.bean;

/**
 * 收藏的课程
 */
public class FavoriteInfo {
    private String id;//课程id
    private String courseName;
    private String cateName;
    private String cateName2;
    private String coverImgSrc;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCateName2() {
        return cateName2;
    }

    public String getCoverImgSrc() {
        return coverImgSrc;
    }
}
