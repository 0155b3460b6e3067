/*
 * Holds one appointment slot of an expert: its time range, capacity, booked count, a status and
 * the current user's own booking state.
 */
package com.brinezo.paredu.bean;

/**
 * 专家的预约时段
 */
public class AppointmentInfo {
    private String id;
    private long startTime;//开始时间
    private long endTime;//结束时间
    private int maxApplyCount;//最多预约人数
    private int nowCount;//已预约人数
    private int status;
    /**
     * As an int it defaults to 0 when never set, which differs from the -1 mark.
     */
    private int cStatus;//当前用户的预约状态，-1为未预约

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMaxApplyCount() {
        return maxApplyCount;
    }

    public int getNowCount() {
        return nowCount;
    }

    public int getStatus() {
        return status;
    }

    public int getcStatus() {
        return cStatus;
    }
}
