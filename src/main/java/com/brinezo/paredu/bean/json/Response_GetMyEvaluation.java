package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.EvaluationInfo;

/**
 * 我的评论列表
 */
public class Response_GetMyEvaluation extends Response_Fall<EvaluationInfo> {
}
