package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.CourseInfo;

/**
 * 课程列表
 */
public class Response_GetMyCourse extends Response_Fall<CourseInfo> {
}
