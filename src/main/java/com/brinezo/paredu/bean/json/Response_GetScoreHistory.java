package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.ScoreHistory;

/**
 * 积分记录列表
 */
public class Response_GetScoreHistory extends Response_Fall<ScoreHistory> {
}
