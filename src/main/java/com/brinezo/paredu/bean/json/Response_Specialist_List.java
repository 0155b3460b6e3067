package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.SpecialistInfo;

/**
 * 专家列表
 */
public class Response_Specialist_List extends Response_Fall<SpecialistInfo> {
}
