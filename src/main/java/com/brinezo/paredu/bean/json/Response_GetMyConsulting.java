package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.ConsultingInfo;

/**
 * 我的咨询列表
 */
public class Response_GetMyConsulting extends Response_Fall<ConsultingInfo> {
}
