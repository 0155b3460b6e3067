/*
 * Groups the CatalogDetails trees of one category type under a name.
 */
package com.brinezo.paredu.bean;

import java.util.List;

/**
 * 课程分类的类型，types为该类型下的分类
 */
public class CatalogType {
    private String name;
    private List<CatalogDetails> types;

    public String getName() {
        return name;
    }

    public List<CatalogDetails> getTypes() {
        return types;
    }
}
