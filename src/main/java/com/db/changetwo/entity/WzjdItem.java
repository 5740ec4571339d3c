/*
 * Holds three discount-entry values and serialises them to a JSON string through org.json.
 */
package com.db.changetwo.entity;

import org.json.JSONObject;

public class WzjdItem {

    public String num;
    public String discount;
    public boolean isUse;

    public WzjdItem() {
    }

    public WzjdItem(String num, String discount, boolean isUse) {
        this.num = num;
        this.discount = discount;
        this.isUse = isUse;
    }

    /**
     * Returns an object with the keys num, discount and isUse; org.json drops a key whose value is
     * null, and any exception yields "" instead of throwing.
     */
    public String toJson() {
        String jsonStr = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("num", num);
            jo.put("discount", discount);
            jo.put("isUse", isUse);
            jsonStr = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
