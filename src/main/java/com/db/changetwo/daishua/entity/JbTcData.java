/*
 * Lists nine priced packages as BaseTcData. It starts from built-in prices and lets a price list
 * from UpdateInfo replace them at construction time, then dataGet pairs the arrays by index.
 */
package com.db.changetwo.daishua.entity;

import com.db.changetwo.entity.UpdateInfo;

import java.util.ArrayList;

public class JbTcData {
    private String[] code = {
            "tc_jb_1", "tc_jb_2", "tc_jb_3", "tc_jb_4", "tc_jb_5", "tc_jb_6", "tc_jb_7", "tc_jb_8", "tc_jb_9"
    };
    private String[] name = {
            "金币套餐一", "金币套餐二", "金币套餐三", "金币套餐四", "金币套餐五", "金币套餐六", "金币套餐七", "金币套餐八", "金币套餐九"
    };
    private String[] price_s = {
            "3元", "12元", "15元", "36元", "40元", "60元", "80元", "90元", "120元"
    };
    private String[] content = {
            "14级+2万金币+500钻+2-3个随机英雄", "18级+3万金币+1000钻+2-3个随机英雄", "22级+4万金币+1400钻+2-3个随机英雄", "27级+6万金币+1300钻+4个随机英雄+随机铭文", "30级+7万金币+2200钻+4个随机英雄+100级随机铭文", "30级+8万金币+2300钻+4个随机英雄+110级随机铭文", "30级+9万金币+2400钻+4个随机英雄+110级随机铭文", "30级+10万金币+3000钻+4个随机英雄+110级随机铭文", "30级+11万金币+3000钻+4个随机英雄+110级随机铭文"
    };
    private float[] price = {
            3, 12, 15, 36, 40, 60, 80, 90, 120
    };

    /**
     * Only price and price_s are replaced; codes, names and contents keep their built-in values.
     */
    public JbTcData(UpdateInfo info) {
        ArrayList<String> jb = info.getJbList(); //如果读取到数据就用读取到的，否则用默认的
        if (jb != null) {
            int len = jb.size();
            // A null or empty list leaves every default in place. A shorter list replaces only the
            // first entries, so a list of two keeps the third package at 15.
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    price[i] = Float.parseFloat(jb.get(i));
                    // The label is the raw string plus 元, so "3" gives price 3.0 and label 3元,
                    // which keeps the two fields matched.
                    price_s[i] = jb.get(i) + "元";
                }
            }
        }
    }

    public ArrayList<BaseTcData> dataGet() {
        ArrayList<BaseTcData> data = new ArrayList<>();
        int len = code.length;
        for (int i = 0; i < len; i++) {
            BaseTcData item = new BaseTcData(code[i], name[i], price_s[i], content[i], price[i]);
            data.add(item);
        }
        return data;
    }
}
