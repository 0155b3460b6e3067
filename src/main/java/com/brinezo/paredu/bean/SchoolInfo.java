/*
 * A school with an id and a name. It implements the picker data interface, so a picker view can
 * list these objects directly.
 */
package com.brinezo.paredu.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 学校，供学校选择器显示
 */
public class SchoolInfo implements IPickerViewData {
    private String id;
    private String schoolName;

    public String getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * The picker uses the school name as each row's text.
     */
    @Override
    public String getPickerViewText() {
        return schoolName;
    }
}
