/*
 * Represents a grade or a class as a picker entry; the picker displays className through
 * getPickerViewText.
 */
package com.brinezo.paredu.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 年级或班级，供班级选择器显示
 */
public class ClazzInfo implements IPickerViewData {
    private String id;
    private String className;
    /**
     * Set only by the three-argument constructor and null when built with the two-argument one.
     */
    private String gradeId;//班级所属年级的id

    public ClazzInfo(String id, String className) {
        this.id = id;
        this.className = className;
    }

    public ClazzInfo(String id, String className, String gradeId) {
        this.id = id;
        this.className = className;
        this.gradeId = gradeId;
    }

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String getPickerViewText() {
        return className;
    }
}
