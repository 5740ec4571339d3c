package com.db.changetwo.entity;

/**
 * One filed complaint. JsonUtil.DecodeComplains hands the server's date first and its id second,
 * and ComplainsAdapter shows getDate() under the number and getId() under the date, so the first
 * parameter is held as id and the second as date.
 */
public class ComplainsItem {

    private String id;
    private String date;
    private String status;
    private String response;

    public ComplainsItem(String id, String date, String status, String response) {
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
