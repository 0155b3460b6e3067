package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.LearningHistory;

/**
 * 学习记录列表
 */
public class Response_GetLearningHistory extends Response_Fall<LearningHistory> {
}
