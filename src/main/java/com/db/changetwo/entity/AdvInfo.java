/*
 * Plain holder of two int times and six strings; each reads 0 or null until it is assigned.
 */
package com.db.changetwo.entity;

public class AdvInfo {

    public int starttime;
    public int endtime;
    public String image_s;
    public String image_b;
    public String text_s;
    public String text_b;
    public String wx_s;
    public String wx_b;

}
