/*
 * Read-only holder for one gift record, whose four string values are fixed at construction.
 */
package com.db.changetwo.entity;

/**
 * One gift record: gift name, count (as text), date and where it came from.
 */
public class RecordData {

    private String name;
    /**
     * The count stays text, so a caller that needs a number must parse it and handle non-numeric
     * input itself.
     */
    private String num;
    private String date;
    private String from;

    public RecordData(String name, String num, String date, String from) {
        this.name = name;
        this.num = num;
        this.date = date;
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }
}
