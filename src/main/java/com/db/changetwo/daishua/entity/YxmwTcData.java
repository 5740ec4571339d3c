/*
 * Supplies six fixed packages as parallel arrays, which dataGet zips by index into BaseTcData
 * records. Prices rise with the index, from 120 to 360.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class YxmwTcData {

    /**
     * This array sets the row count. The trailing comma after the last entry adds no element, so
     * the array still has six entries.
     */
    private String[] code = new String[] {
            "tc_yxmw_1",
            "tc_yxmw_2",
            "tc_yxmw_3",
            "tc_yxmw_4",
            "tc_yxmw_5",
            "tc_yxmw_6",
    };

    private String[] name = new String[] {
            "英雄铭文套餐一",
            "英雄铭文套餐二",
            "英雄铭文套餐三",
            "英雄铭文套餐四",
            "英雄铭文套餐五",
            "英雄铭文套餐六"
    };

    private String[] price_s = new String[] {
            "120元",
            "150元",
            "210元",
            "240元",
            "270元",
            "360元"
    };

    private String[] content = new String[]{
            "30级+随机英雄5个+自选英雄3个+120级整齐铭文(提供12000铭文碎片，玩家自行购买，可购买30个4级)",
            "30级+随机英雄5个+自选英雄4个+120级整齐铭文(提供12000铭文碎片，玩家自行购买，可购买30个4级)",
            "30级+随机英雄5个+自选英雄3个+125级整齐铭文(提供18000铭文碎片，玩家自行购买，可购买5个5级25个4级)",
            "30级+随机英雄5个+自选英雄4个+125级整齐铭文(提供18000铭文碎片，玩家自行购买，可购买5个5级25个4级)",
            "30级+随机英雄5个+自选英雄5个+125级整齐铭文(提供18000铭文碎片，玩家自行购买，可购买5个5级25个4级)",
            "30级+随机英雄5个+自选英雄5个+130级整齐铭文(提供24000铭文碎片，玩家自行购买，可购买10个5级20个4级，或者凑2套120级整齐铭文)"
    };

    /**
     * Must stay aligned with price_s by position; for example, index 5 is 360, matching "360元".
     */
    private float[] price = new float[] {
            120,
            150,
            210,
            240,
            270,
            360
    };

    /**
     * Each call allocates a fresh list and fresh records, so changes to the returned list do not
     * affect the arrays or later calls.
     */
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
