package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.AppointmentInfo;

/**
 * 专家的预约时段列表
 */
public class Response_Specialist_Appointment extends Response_Fall<AppointmentInfo> {
}
