/*
 * One notification with its title, content and time, a type and a status. For appointment notices
 * it also holds the expert, the reservation detail id, the fee and the time range. statusType is
 * an int while statusId is a String.
 */
package com.brinezo.paredu.bean;

/**
 * 通知
 */
public class NoticeInfo {
    private String id;
    private String title;
    private String content;
    private long creatDate;
    private int statusType;//通知类型
    private String statusId;//状态
    private String expertId;
    private String expertName;
    private String reservationDetailId;
    private float reservationFee;
    private long beginDate;
    private long endDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatDate() {
        return creatDate;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getReservationDetailId() {
        return reservationDetailId;
    }

    public float getReservationFee() {
        return reservationFee;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }
}
