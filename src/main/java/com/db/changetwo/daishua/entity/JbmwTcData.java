/*
 * Supplies six fixed priced packages as BaseTcData, built by pairing parallel arrays by index.
 * There is no constructor taking UpdateInfo here, so these prices always stay at their built-in
 * values.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class JbmwTcData {
    private String[] code = {
            "tc_jbmw_1", "tc_jbmw_2", "tc_jbmw_3", "tc_jbmw_4", "tc_jbmw_5", "tc_jbmw_6"
    };
    private String[] name = {
            "金币铭文套餐一", "金币铭文套餐二", "金币铭文套餐三", "金币铭文套餐四", "金币铭文套餐五", "金币铭文套餐六"
    };
    private String[] price_s = {
            "69元", "87元", "135元", "180元", "270元", "360元"
    };
    private String[] content = {
            "30级+7万金币+110级整齐铭文1套(提供9000铭文碎片，玩家自行购买，可购买20个4级10个3级)+随机英雄4个",
            "30级+8万金币+110级整齐铭文1套(提供9000铭文碎片，玩家自行购买，可购买20个4级10个3级)+随机英雄4个",
            "30级+9万金币+120级整齐铭文1套(提供12000铭文碎片，玩家自行购买，可购买30个4级)+随机英雄4个",
            "30级+10万金币+120级整齐铭文1套(提供12000铭文碎片，玩家自行购买，可购买30个4级)+随机英雄4个",
            "30级+10万金币+125级整齐铭文1套(提供18000铭文碎片，玩家自行购买，可购买5个5级25个4级)+随机英雄4个",
            "30级+10万金币+130级整齐铭文1套(提供24000铭文碎片，玩家自行购买，可购买10个5级20个4级，或者凑2套120级整齐铭文)+随机英雄4个"
    };
    /**
     * These must match the price_s labels by position; for example, index 2 is 135 with label
     * 135元.
     */
    private float[] price = {
            69, 87, 135, 180, 270, 360
    };

    public ArrayList<BaseTcData> dataGet() {
        ArrayList<BaseTcData> data = new ArrayList<>();
        // Length is taken from code, so each other array needs at least six entries.
        int len = code.length;
        for (int i = 0; i < len; i++) {
            BaseTcData item = new BaseTcData(code[i], name[i], price_s[i], content[i], price[i]);
            data.add(item);
        }
        return data;
    }

}
