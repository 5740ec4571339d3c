/*
 * Supplies six fixed packages as five parallel arrays. dataGet zips these by index into BaseTcData
 * records in array order.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class MwTcData {

    /**
     * dataGet loops over this array's length. Adding a package therefore means appending at the
     * same position in code, name, price_s, content and price.
     */
    private String[] code = new String[] {
            "tc_mw_1",
            "tc_mw_2",
            "tc_mw_3",
            "tc_mw_4",
            "tc_mw_5",
            "tc_mw_6"
    };

    private String[] name = new String[] {
            "铭文套餐一",
            "铭文套餐二",
            "铭文套餐三",
            "铭文套餐四",
            "铭文套餐五",
            "铭文套餐六"
    };

    private String[] price_s = new String[] {
            "75元",
            "150元",
            "240元",
            "390元",
            "870元",
            "1350元"
    };

    private String[] content = new String[]{
            "30级角色+120级整齐铭文1套:\u00A0(提供12000碎片，玩家自行购买，可购买30个4级的铭文)+随机英雄5个",
            "30级角色+130级整齐铭文1套:\u00A0(提供24000碎片，玩家自行购买，可购买10个5级20个4级)+随机英雄5个",
            "30级角色+135级整齐铭文1套;\u00A0(提供30000碎片，玩家自行购买，可购买15个5级15个4级)+随机英雄5个",
            "30级角色+140级整齐铭文1套:\u00A0(提供36000碎片，玩家自行购买，可购买20个5级10个4级)+随机英雄5个",
            "30级角色+145级整齐铭文1套:\u00A0(提供42000碎片，玩家自行购买，可购买25个5级5个4级)+随机英雄 5个",
            "30级角色+150级整齐铭文1套:\u00A0(提供48000碎片，玩家自行购买，可购买30个5级)  +随机英雄5个"
    };

    private float[] price = new float[] {
            75,
            150,
            240,
            390,
            870,
            1350
    };

    /**
     * Builds a new list on every call, with one record per code. It passes code, name, display
     * price, content and numeric price in that constructor order.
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
