/*
 * Mutable pair with public fields, so name and ward can be reassigned directly after construction.
 */
package com.db.changetwo.entity;

/**
 * One ticker line split in two: who won (up to "获得") and what was won.
 */
public class ShowWardItem {

    public String name;
    public String ward;

    public ShowWardItem(String name, String ward) {
        this.name = name;
        this.ward = ward;
    }
}
