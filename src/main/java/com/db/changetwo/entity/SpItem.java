/*
 * Holds a name and a count, both strings, set by the constructor.
 */
package com.db.changetwo.entity;

public class SpItem {

    public String name;
    public String count;

    public SpItem(String name, String count) {
        this.name = name;
        this.count = count;
    }
}
