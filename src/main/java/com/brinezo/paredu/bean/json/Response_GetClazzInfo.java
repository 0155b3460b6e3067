package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.ClazzInfo;

/**
 * 学校的班级列表
 */
public class Response_GetClazzInfo extends Response_Fall<ClazzInfo> {
}
