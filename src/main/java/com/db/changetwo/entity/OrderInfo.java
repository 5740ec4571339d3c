/*
 * Holds one order's values, set once in the constructor and read back through the getters.
 */
package com.db.changetwo.entity;

/**
 * One row of the Orders table, in its column order.
 */
public class OrderInfo {

    private String orderNum;
    private String payType;
    private String wareCode;
    private String wareName;
    /**
     * A float price holds amounts such as 0.1 only approximately.
     */
    private float orderPrice;
    private String needCheck;
    private int status;
    private String date;

    /**
     * The arguments follow the field order exactly. With five String parameters, passing two of
     * them in the wrong position still compiles and goes unnoticed.
     */
    public OrderInfo(String orderNum, String payType, String wareCode, String wareName, float orderPrice, String needCheck, int status, String date) {
        this.orderNum = orderNum;
        this.payType = payType;
        this.wareCode = wareCode;
        this.wareName = wareName;
        this.orderPrice = orderPrice;
        this.needCheck = needCheck;
        this.status = status;
        this.date = date;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPayType() {
        return payType;
    }

    public String getWareCode() {
        return wareCode;
    }

    public String getWareName() {
        return wareName;
    }

    public float getOrderPrice() {
        return orderPrice;
    }
}
