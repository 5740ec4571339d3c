/*
 * Defines six fixed packages as parallel arrays and exposes them through dataGet as a list of
 * BaseTcData in index order. Nothing is kept between calls except the arrays themselves.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class XdTcData {

    private String[] code = new String[] {
            "tc_xd_1",
            "tc_xd_2",
            "tc_xd_3",
            "tc_xd_4",
            "tc_xd_5",
            "tc_xd_6",
    };

    private String[] name = new String[] {
            "限定套餐一",
            "限定套餐二",
            "限定套餐三",
            "限定套餐四",
            "限定套餐五",
            "限定套餐六"
    };

    /**
     * These display strings reach BaseTcData exactly as written. The float price array is kept
     * separately and is not derived from them.
     */
    private String[] price_s = new String[] {
            "600元",
            "675元",
            "540元",
            "540元",
            "900",
            "450"
    };

    private String[] content = new String[]{
        "30级+李白+凤求凰+130级整齐铭文1套:\u00A0(提供24000碎片，玩家自行购买，可购买10个5级20个4级)+随机英雄4个",
        "30级+李白+凤求凰+135级整齐铭文1套:\u00A0(提供30000碎片，玩家自行购买，可购买15个5级15个4级)+随机英雄4个",
        "30级+甄姬+游园惊梦+135级整齐铭文1套:\u00A0(提供30000碎片，玩家自行购买，可购买15个5级15个4级)+随机英雄4个",
        "30级+王昭君+凤凰于飞+135级整齐铭文1套:\u00A0(提供30000碎片，玩家自行购买，可购买15个5级15个4级)+随机英雄4个",
        "30级+李白+凤求凰+王昭君+凤凰于飞+130级整齐铭文1套:\u00A0(提供24000碎片，玩家自行购买，可购买10个5级20个4级)+随机英雄4个",
        "30级+扁鹊+化身博士+130级整齐铭文1套:\u00A0(提供30000碎片，玩家自行购买，可购买15个5级15个4级)+随机英雄4个"
    };

    /**
     * The order must match code: index 4 pairs tc_xd_5 with 900 and index 5 pairs tc_xd_6 with
     * 450, so the prices are not sorted.
     */
    private float[] price = new float[] {
            600,
            675,
            540,
            540,
            900,
            450
    };

    /**
     * The loop bound is code.length, six here. A shorter name, price_s, content or price array
     * would throw ArrayIndexOutOfBoundsException partway through the loop.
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
