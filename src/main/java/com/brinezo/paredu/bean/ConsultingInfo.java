/*
 * Holds one of the user's consultations: expert name, title, content, image, time range, creation
 * time and a payment-stage type.
 */
package com.brinezo.paredu.bean;

/**
 * 我的咨询（预约）
 */
public class ConsultingInfo {
    private String id;
    /**
     * cId identifies the consultation, separately from the record's own id.
     */
    private String cId;//咨询的id
    private String userName;//专家名
    private String title;
    private String content;
    private String imgUrl;
    private long startTime;
    private long endTime;
    private long createTime;
    /**
     * An int left unset is 0, which is none of the listed stages.
     */
    private int type;//2待确认费用，3待付款，4已付款

    public String getId() {
        return id;
    }

    public String getcId() {
        return cId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }
}
