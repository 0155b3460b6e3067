package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.CourseChapter;

/**
 * 课程章节列表
 */
public class Response_GetCourseChapter extends Response_Fall<CourseChapter> {
}
