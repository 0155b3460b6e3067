/*
 * One learning-history row: course id and name, lesson name and last update time.
 */
package com.brinezo.paredu.bean;

/**
 * 学习记录
 */
public class LearningHistory {
    /**
     * courseId is an int, unlike the String ids of the other beans.
     */
    private int courseId;
    private String courseName;
    private String lessonName;
    private long updateDate;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
