/*
 * Holds a course type's name.
 */
package com.brinezo.paredu.bean;

/**
 * 课程类型
 */
public class CourseTypeInfo {
    private String name;

    public String getName() {
        return name;
    }
}
