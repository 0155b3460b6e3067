/*
 * A LitePal-persisted row whose single tagName field stores one course search history entry.
 */
package com.brinezo.paredu.bean.database;

import org.litepal.crud.DataSupport;

/**
 * 课程搜索历史
 */
public class Tag extends DataSupport {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
