package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.EvaluationsCourse;

/**
 * 课程（新闻、博客）的评论列表
 */
public class Response_Course_Comment extends Response_Fall<EvaluationsCourse> {
}
