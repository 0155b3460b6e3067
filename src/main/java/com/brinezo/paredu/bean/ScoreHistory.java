/*
 * A read-only score record: a reason text, an int score and a creation time stored as a long.
 */
package com.brinezo.paredu.bean;

/**
 * 积分记录
 */
public class ScoreHistory {
    private String reason;
    private int score;
    private long creatDate;

    public String getReason() {
        return reason;
    }

    public int getScore() {
        return score;
    }

    public long getCreatDate() {
        return creatDate;
    }
}
