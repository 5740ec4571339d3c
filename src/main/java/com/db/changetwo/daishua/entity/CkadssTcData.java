/*
 * Supplies a fixed list of three packages by turning parallel arrays into BaseTcData objects.
 * Entry i of every array describes the same package, so the arrays must stay in the same order.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class CkadssTcData {
    private String[] code = {
            "tc_ck", "tc_ad", "tc_ss"
    };
    private String[] name = {
            "刺客套餐", "AD套餐", "射手套餐"
    };
    private String[] price_s = {
            "360元", "390元", "345元"
    };
    private String[] content = {
            "30级+130级整齐铭文(提供24000铭文碎片，玩家自行购买，可购买10个5级20个4级，或者凑2套120级整齐铭文)亚瑟+安其拉+姐己+项羽+兰陵王+阿珂+孙悟空+花木兰+李白+(妲己史诗级皮肤)+(亚瑟死亡骑士皮肤)+(狄仁杰阴阳师皮肤)+30级成就",
            "30级+130级整齐AD铭文(提供24000铭文碎片，玩家自行购买，可购买10个5级20个4级，或者凑2套120级整齐铭文)亚瑟+安其拉+妲己+项羽+程咬金+典韦+苏烈+铠+吕布+达摩+哪吒+孙悟空+(妲己史诗级皮肤)+(亚瑟死亡骑士皮肤)+(狄仁杰阴阳师皮肤)+30级成就",
            "30级+130级整齐ADC铭文(提供24000铭文碎片，玩家自行购买，可购买10个5级20个4级，或者凑2套120级整齐铭文)+全部射手(狄仁杰+黄忠+马可波罗+百里守约+后羿+李元芳+鲁班+孙尚香+虞姬)+亚瑟+项羽+妲己+安琪拉+(妲己史诗级皮肤)+(亚瑟死亡骑士皮肤)+(狄仁杰阴阳师皮肤)+30级成就"
    };
    /**
     * Numeric prices are kept in step with the price_s labels by hand, so editing one without the
     * other makes the label and the number disagree.
     */
    private float[] price = {
            360, 390, 345
    };


    public ArrayList<BaseTcData> dataGet() {
        ArrayList<BaseTcData> data = new ArrayList<>();
        // The count comes from code, so the other arrays need at least as many entries.
        int len = code.length;
        for (int i = 0; i < len; i++) {
            BaseTcData item = new BaseTcData(code[i], name[i], price_s[i], content[i], price[i]);
            data.add(item);
        }
        return data;
    }
}
