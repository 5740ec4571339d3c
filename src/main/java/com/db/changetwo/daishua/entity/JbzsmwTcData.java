/*
 * Holds a fixed catalog of five packages as parallel arrays and turns them into a list of
 * BaseTcData on request. Entry i of every array describes the same package, so dataGet pairs the
 * arrays by index.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class JbzsmwTcData {

    /**
     * The row count comes from this array. Each other array needs at least as many entries, or
     * dataGet throws ArrayIndexOutOfBoundsException; any extra entries are ignored.
     */
    private String[] code = new String[] {
            "tc_jbzsmw_1",
            "tc_jbzsmw_2",
            "tc_jbzsmw_3",
            "tc_jbzsmw_4",
            "tc_jbzsmw_5"
    };

    private String[] name = new String[] {
            "金币砖石铭文套餐一",
            "金币砖石铭文套餐二",
            "金币砖石铭文套餐三",
            "金币砖石铭文套餐四",
            "金币砖石铭文套餐五"
    };

    private String[] price_s = new String[] {
            "150元",
            "165元",
            "270元",
            "285元",
            "330元"
    };

    private String[] content = new String[]{
            "30级+9万金币+3000钻石+120级整齐铭文1套(提供12000铭文碎片，玩家自行购买，可购买30个4级)+随机英雄5个",
            "30级+10万金币+3000钻石+120级整齐铭文1套(提供12000铭文碎片，玩家自行购买，可购买30个4级)+随机英雄5个",
            "30级+10万金币+3000钻石+125级整齐铭文1套(提供18000铭文碎片，玩家自行购买，可购买30个4级)+随机英雄5个",
            "30级+11万金币+3000钻石+125级整齐铭文1套(提供18000铭文碎片，玩家自行购买，可购买30个4级)+随机英雄5个",
            "30级+10万金币+6000钻石+125级整齐铭文1套(提供18000铭文碎片，玩家自行购买，可购买5个5级25个4级)+随机英雄5个"
    };

    /**
     * Numeric counterpart of price_s, kept in step with it by hand. For example, index 2 is 270
     * here and "270元" there.
     */
    private float[] price = new float[] {
            150,
            165,
            270,
            285,
            330
    };

    public ArrayList<BaseTcData> dataGet() {
        ArrayList<BaseTcData> data = new ArrayList<>();
        int length = code.length;
        for (int i = 0; i < length; i++) {
            BaseTcData tcData = new BaseTcData(code[i], name[i], price_s[i], content[i], price[i]);
            data.add(tcData);
        }
        return data;
    }

}
