/*
 * Pairs an int count with a list of SpItem; nothing here keeps count equal to the list size.
 */
package com.db.changetwo.entity;

import java.util.ArrayList;

public class SpList {

    public int count;
    public ArrayList<SpItem> list;
}
