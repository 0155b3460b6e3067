/*
 * A read-only expert profile: id, name, image URL, description, field of expertise, an int level
 * and a float reservation fee.
 */
package com.brinezo.paredu.bean;

/**
 * 专家
 */
public class SpecialistInfo {
    private String userId;//专家id
    private String userName;
    private String imgUrl;
    private String description;
    private String specialist;//擅长领域
    private int level;
    /**
     * Check for the -1 marker before showing or computing with the fee; otherwise it is treated as
     * a negative price.
     */
    private float reservationFee;//预约费用，-1为未设置

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getSpecialist() {
        return specialist;
    }

    public int getLevel() {
        return level;
    }

    public float getReservationFee() {
        return reservationFee;
    }
}
