/*
 * A LitePal-persisted row holding one saved search string, read and written through its accessors.
 */
package com.brinezo.paredu.bean.database;

import org.litepal.crud.DataSupport;

/**
 * 搜索记录
 */
public class SearchRecord extends DataSupport {
    private String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
