/*
 * Holds one carousel image path, which the banner adapter appends to its prefix.
 */
package com.brinezo.paredu.bean;

/**
 * 首页轮播图
 */
public class Carousel {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
