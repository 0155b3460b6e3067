/*
 * Describes a child with school and class placement. Every field except id has a setter, so the
 * details can be edited in place while the id stays as first set.
 */
package com.brinezo.paredu.bean;

/**
 * 孩子信息
 */
public class ChildInfo {
    private String id;
    private String childName;
    /**
     * Defaults to 0 when unset, which is neither 1 nor 2.
     */
    private int gender;//1男，2女
    private long birthday;
    private String schoolId;
    private String schoolName;
    private String classId;
    private String className;

    public String getId() {
        return id;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
