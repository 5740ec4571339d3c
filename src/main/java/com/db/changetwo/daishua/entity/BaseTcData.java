/*
 * Holds one priced package as plain public fields: an identifier code, a name, a description, a
 * numeric price and a ready-made price label.
 */
package com.db.changetwo.daishua.entity;

public class BaseTcData {
    public String code;
    public String name;
    public String content;
    public float price;
    public String price_s;//直接显示的字符串
    public BaseTcData(String code, String name,String price_s, String content, float price) {
        this.code = code;
        this.name = name;
        this.price_s = price_s;
        this.content = content;
        this.price = price;
    }
}
