/*
 * Holds a content string and a list of Integer values; both start null.
 */
package com.db.changetwo.entity;

import java.util.ArrayList;

public class GiftText {

    public String content;
    public ArrayList<Integer> list;

}
