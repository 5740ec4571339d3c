/*
 * Read-only holder for one purchase record. The constructor sets its three values once, and the
 * getters only read them back.
 */
package com.db.changetwo.entity;

/**
 * One purchase: amount paid, date and the name of what was bought.
 */
public class BuyHistoryItem {

    private float money;
    private String date;
    private String name;

    public BuyHistoryItem(float money, String date, String name) {
        this.money = money;
        this.date = date;
        this.name = name;
    }

    public float getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
