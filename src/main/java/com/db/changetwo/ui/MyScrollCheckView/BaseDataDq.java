/*
 * Supplies data for three voucher chests, green, red and blue in that index order. It declares
 * private arrays that hide BaseData's same-named public fields, and the constructor copies each
 * into the inherited field through the parent setters. Three price arguments can replace the
 * default prices index by index. The image paths are concatenated with the root address when each
 * object is constructed.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import com.db.changetwo.R;

/**
 * @功能 点券基本数据
 */
public class BaseDataDq extends BaseData {
    /**
     * Private and hiding the parent's public field of the same name; only the setter call in the
     * constructor puts these values where BaseData readers find them.
     */
    private  String[] boxNames={"点券绿宝箱","点券红宝箱","点券蓝宝箱"};
    private  String[] payDialogTitles={"点券绿宝箱支付","点券红宝箱支付","点券蓝宝箱支付"};
    private  String[] imageUrlCloses={"http://img.example:25507/images/close_lu.png",
            "http://img.example:25507/images/close_hong.png",
            "http://img.example:25507/images/close_lan.png"};
    private  String[] imageUrlOpens={"http://img.example:25507/images/open_lu.png",
            "http://img.example:25507/images/open_hong.png",
            "http://img.example:25507/images/open_lan.png"};
    /**
     * Concatenated at construction time, so the root in effect then is baked in. All three chests
     * share one background image.
     */
    private  String[] backgroundCloses={rootAddress+"dq_bg.png",
            rootAddress+"dq_bg.png",
            rootAddress+"dq_bg.png"};
    private  String[] backgroundOpens={rootAddress+"dq_bg.png",
            rootAddress+"dq_bg.png",
            rootAddress+"dq_bg.png"};
    private  String[] giftBoxes={rootAddress+"giftbox/giftbox_dq_green.png",
            rootAddress+"giftbox/giftbox_dq_red.png",
            rootAddress+"giftbox/giftbox_dq_blue.png"};
    private  String[] jfImage={rootAddress+"jf/jf_dq_green.png",
            rootAddress+"jf/jf_dq_red.png",
            rootAddress+"jf/jf_dq_blue.png"};

    //GiftInfo
    private  String[] itemCodes={"dqgbx","dqrbx","dqbbx"};
    private  String[] spNames={"点券绿宝箱碎片","点券红宝箱碎片","点券蓝宝箱碎片"};
    private  String[] fromNames={"开启点券绿宝箱","开启点券红宝箱","开启点券蓝宝箱"};
    private  String[] descriptions={"","",""};
    /**
     * Resource ids, one per chest, in the same green, red, blue order.
     */
    private  int[] textColors={R.color.giftdialog_all,R.color.giftdialog_skin,R.color.giftdialog_hero};
    private  String[] textcovers={rootAddress+"textcover_dq_green.png",
            rootAddress+"textcover_dq_red.png",
            rootAddress+"textcover_dq_blue.png"};
    private  String[] textbgs={rootAddress+"textbg_green.png",
            rootAddress+"textbg_red.png",
            rootAddress+"textbg_blue.png"};
    private  String[] dqNums={"10000点券","100000点券","50000点券"};

    /**
     * Instance arrays, so overriding a price changes only this object. jfNums keeps its defaults
     * 3, 12 and 6 even when a price is overridden.
     */
    private  String[] prices={"3.8","12.8","6.8"};
    private  String[] jfNums={"3","12","6"};

    /**
     * Must call every setter, since any one left out leaves that parent array empty.
     */
    public BaseDataDq(String price_g, String price_r, String price_b){
        setBoxNames(boxNames);
        setPayDialogTitles(payDialogTitles);
        setImageUrlCloses(imageUrlCloses);
        setImageUrlOpens(imageUrlOpens);
        setBackgroundCloses(backgroundCloses);
        setBackgroundOpens(backgroundOpens);
        setGiftBoxes(giftBoxes);
        setItemCodes(itemCodes);
        setSpNames(spNames);
        setFromNames(fromNames);
        setDescriptions(descriptions);
        setTextColors(textColors);
        setTextcovers(textcovers);
        setTextbgs(textbgs);
        setDqNums(dqNums);
        // A null or empty argument keeps the default, e.g. passing null, "9.9", "" gives prices
        // 3.8, 9.9 and 6.8.
        if (price_g!=null&&!price_g.isEmpty()){
            prices[0]=price_g;
        }
        if (price_r!=null&&!price_r.isEmpty()){
            prices[1]=price_r;
        }
        if (price_b!=null&&!price_b.isEmpty()){
            prices[2]=price_b;
        }
        // Runs after the overrides so the inherited field receives the final prices.
        setPrices(prices);
        setJfNums(jfNums);
        setJfImage(jfImage);
    }

}
