package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.SchoolInfo;

/**
 * 地区的学校列表
 */
public class Response_GetSchoolInfo extends Response_Fall<SchoolInfo> {
}
