/*
 * Builds the nine tiles of a list screen by pairing parallel arrays by index into DaiShuaItem
 * objects. Each tile gets a background image, a name image, an alignment and an identifying code.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class DsData {
    /**
     * Every image URL below is built on this base. Field initializers run in textual order, so
     * this field must stay declared before the arrays that use it.
     */
    private String rootAddress = "http://static.shop.example:25507/store/sc/ds/";
    private String[] backgroundAddress = {
            rootAddress + "ds_bk_jb.png",
            rootAddress + "ds_bk_mw.png",
            rootAddress + "ds_bk_jbmw.png",
            rootAddress + "ds_bk_jbzsmw.png",
            rootAddress + "ds_bk_xdpf.png",
            rootAddress + "ds_bk_jbyxmw.png",
            rootAddress + "ds_bk_yxmw.png",
            rootAddress + "ds_bk_ckadss.png",
            rootAddress + "ds_bk_qn.png"
    };
    private String[] name = {
            rootAddress + "ds_name_jb.png",
            rootAddress + "ds_name_mw.png",
            rootAddress + "ds_name_jbmw.png",
            rootAddress + "ds_name_jbzsmw.png",
            rootAddress + "ds_name_xdpf.png",
            rootAddress + "ds_name_jbyxmw.png",
            rootAddress + "ds_name_yxmw.png",
            rootAddress + "ds_name_ckadss.png",
            rootAddress + "ds_name_qn.png"
    };
    /**
     * Alignment alternates starting with left, so the nine tiles go left, right, left and so on,
     * ending on left.
     */
    private String[] type = {
            "left",
            "right",
            "left",
            "right",
            "left",
            "right",
            "left",
            "right",
            "left"
    };
    private String[] code = {
            "ds_jb",
            "ds_mw",
            "ds_jbmw",
            "ds_jbzsmw",
            "ds_xdpf",
            "ds_jbyxmw",
            "ds_yxmw",
            "ds_ckadss",
            "ds_qn"
    };

    public ArrayList<DaiShuaItem> dataGet() {
        ArrayList<DaiShuaItem> data = new ArrayList<>();
        // The count comes from backgroundAddress, so name, type and code each need at least nine
        // entries.
        int len = backgroundAddress.length;
        for (int i = 0; i < len; i++) {
            DaiShuaItem item = new DaiShuaItem(backgroundAddress[i], name[i], type[i], code[i]);
            data.add(item);
        }
        return data;
    }
}
