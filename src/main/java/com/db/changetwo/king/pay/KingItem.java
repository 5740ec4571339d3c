/*
 * Plain holder of five public string fields, each null until assigned.
 */
package com.db.changetwo.king.pay;

public class KingItem {
    public String price;//价格
    public String time;//时间
    public String name;//名字
    public String alias;//alias
    public String txt;
}
