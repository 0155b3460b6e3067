package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.EvaluationsSpecialist;

/**
 * 专家的评价列表
 */
public class Response_Specialist_Evaluate extends Response_Fall<EvaluationsSpecialist> {
}
