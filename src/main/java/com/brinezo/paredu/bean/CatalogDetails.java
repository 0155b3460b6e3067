/*
 * One node of a course category tree, holding a code, a name and child nodes of the same type. It
 * also carries a checked flag, which is its only settable field.
 */
package com.brinezo.paredu.bean;

import java.util.List;

/**
 * 课程分类的一项，nodes为其下一级分类
 */
public class CatalogDetails {
    private String code;
    private String name;
    private List<CatalogDetails> nodes;
    private boolean checked;//界面上是否选中

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CatalogDetails> getNodes() {
        return nodes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
