/*
 * One purchase record with item type and name, price and time; the price is kept as a String, not
 * a number.
 */
package com.brinezo.paredu.bean;

/**
 * 消费记录
 */
public class PurchaseHistory {
    private String itemType;
    private String itemName;
    private String price;
    private long creatDate;

    public String getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPrice() {
        return price;
    }

    public long getCreatDate() {
        return creatDate;
    }
}
