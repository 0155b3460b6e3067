package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.CourseTypeInfo;

/**
 * 课程搜索的类型列表
 */
public class Response_GetCourseSearchType extends Response_Fall<CourseTypeInfo> {
}
