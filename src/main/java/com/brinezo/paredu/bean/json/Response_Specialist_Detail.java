package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.SpecialistInfo;

/**
 * 专家详情
 */
public class Response_Specialist_Detail extends Response_Single<SpecialistInfo> {
}
