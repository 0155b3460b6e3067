/*
 * Carries a payment order: the trade number and price, plus the partner id, prepay id, nonce,
 * timestamp and signature that come with it.
 */
package com.brinezo.paredu.bean;

/**
 * 微信支付订单
 */
public class CourseOrder {
    private String out_trade_no;//订单号
    private float price;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private long timeStamp;
    private String sign;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public float getPrice() {
        return price;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
