/*
 * Lists three fixed packages as parallel arrays and converts them to BaseTcData records in array
 * order through dataGet.
 */
package com.db.changetwo.daishua.entity;

import java.util.ArrayList;

public class XsqnfsTcData {

    /**
     * Each code here names one package on its own, without a shared prefix and index. Positions 0
     * to 2 must still line up with name, price_s, content and price.
     */
    private String[] code = new String[] {
            "tc_xs",
            "tc_qn",
            "tc_fs"
    };

    private String[] name = new String[] {
            "新手套餐",
            "全能套餐",
            "法师套餐"
    };

    private String[] price_s = new String[] {
            "360元",
            "398元",
            "398元"
    };

    private String[] content = new String[]{
            "亚瑟+安其拉+妲己+项羽+庄周+甄姬+刘禅+芈月+姜子牙+孙膑+鲁班+廉颇+程咬金+典韦+后羿+扁鹊+钟无艳+孙尚香+小乔+王昭君+老夫子+狄仁杰+墨子+梦琪+孙悟空+(妲己史诗级皮肤)+(亚瑟死亡骑士皮肤)+(狄仁杰阴阳师皮肤)+30级成就",
            "30级+125级整齐铭文(提供18000铭文碎片，玩家自行购买，可购买5个5级25个4级)+上单:亚瑟+程咬金+典韦+射手:鲁班+黄忠+李元芳+打野:阿珂+孙悟空+芈月+老夫子+中单:姐己+安其拉+甄姬+诸葛亮+辅助:项羽+庄周+廉颇+(妲己史诗级皮肤)+(亚瑟死亡骑士皮肤)+(狄仁杰阴阳师皮肤)+30级成就",
            "30级+130级整齐铭文(提供24000铭文碎片，玩家自行购买，可购买10个5级20个4级或者2套120级铭文)+亚瑟+项羽+安其拉+妲己+芈月+甄姬+扁鹊+小乔+王昭君+墨子+女娲+貂蝉+高渐离+诸葛亮+姜子牙+(妲己史诗级皮肤)+(亚瑟死亡骑士皮肤)+(狄仁杰阴阳师皮肤)+30级成就"
    };

    /**
     * Two packages share the value 398, so price alone does not identify a package; code does.
     */
    private float[] price = new float[] {
            360,
            398,
            398,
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
