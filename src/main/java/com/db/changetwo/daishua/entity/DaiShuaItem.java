/*
 * Describes one tile of a list screen: two image URLs, an alignment flag of left or right, and a
 * code that identifies the tile.
 */
package com.db.changetwo.daishua.entity;

public class DaiShuaItem {
    public String type;   //left,right控制左右对齐方式
    public String name; //项目名称图片的url
    public String backgroundAddress;   //项目背景图片的url
    public String code;   //用来指明此条目是哪个栏目

    public DaiShuaItem(String backgroundAddress, String name, String type, String code) {
        this.backgroundAddress = backgroundAddress;
        this.name = name;
        this.type = type;
        this.code = code;
    }
}
