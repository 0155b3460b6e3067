/*
 * Holds one popular search keyword.
 */
package com.brinezo.paredu.bean;

/**
 * 热搜词
 */
public class HotSearchInfo {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
