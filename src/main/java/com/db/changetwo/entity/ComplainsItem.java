/*
 * Read-only holder for one complaint record, whose four strings are set once in the constructor.
 */
package com.db.changetwo.entity;

/**
 * One filed complaint, in the order JsonUtil.DecodeComplains hands its fields: date, id, status,
 * reply.
 */
public class ComplainsItem {

    private String id;
    private String date;
    private String status;
    private String response;

    /**
     * The parameters take date before id, unlike the field order, so callers must pass them in
     * this order or the two values swap without any error.
     */
    public ComplainsItem(String date, String id, String status, String response) {
        this.id = id;
        this.date = date;
        this.status = status;
        this.response = response;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }
}
