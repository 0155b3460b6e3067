package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.EvaluationsCourse;

/**
 * 点赞评论之后，data为更新后的评论
 */
public class Response_CourseEvaluations extends Response_Single<EvaluationsCourse> {
}
