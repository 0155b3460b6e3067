/*
 * One popular expert: id, name, avatar path and area of expertise.
 */
package com.brinezo.paredu.bean;

/**
 * 首页的热门专家
 */
public class PopularExpert {
    private String id;
    private String userName;
    private String imgUrl;
    private String specialist;//擅长领域

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSpecialist() {
        return specialist;
    }
}
