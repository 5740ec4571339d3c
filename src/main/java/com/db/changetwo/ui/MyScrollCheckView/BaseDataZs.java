/*
 * Supplies a third three-box set to BaseData with green, red and blue slots. Item images, gift box
 * and jf images use paths under the inherited rootAddress, while both background arrays hold empty
 * strings. The constructor passes every array to its inherited setter, and the caller may replace
 * any of the three default prices.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import com.db.changetwo.R;

public class BaseDataZs extends BaseData{
    private String[] boxNames={"钻石绿宝箱","钻石红宝箱","钻石蓝宝箱"};
    private String[] payDialogTitles={"钻石绿宝箱支付","钻石红宝箱支付","钻石蓝宝箱支付"};
    /**
     * The open and closed images are the same path for each slot.
     */
    private String[] imageUrlCloses={
            rootAddress+"zs_green.png",
            rootAddress+"zs_red.png",
            rootAddress+"zs_blue.png"};
    private String[] imageUrlOpens={
            rootAddress+"zs_green.png",
            rootAddress+"zs_red.png",
            rootAddress+"zs_blue.png"};
    private String[] backgroundCloses={
            "",
            "",
            ""};
    private String[] backgroundOpens={
            "",
            "",
            ""};
    private String[] giftBoxes={
            rootAddress+"giftbox/giftbox_zs_green.png",
            rootAddress+"giftbox/giftbox_zs_red.png",
            rootAddress+"giftbox/giftbox_zs_blue.png"};
    private String[] jfImages={
            rootAddress+"jf/jf_zs_green.png",
            rootAddress+"jf/jf_zs_red.png",
            rootAddress+"jf/jf_zs_blue.png"};
    private String[] itemCodes={
            "zsgbx","zsrbx","zsbbx"
    };
    private String[] spNames={
            "钻石绿宝箱碎片","钻石红宝箱碎片","钻石蓝宝箱碎片"
    };
    private String[] fromNames={
            "开启钻石绿宝箱","开启钻石红宝箱","开启钻石蓝宝箱"
    };
    private String[] descriptions = {
            "","",""
    };
    private int[] textColors = {R.color.giftdialog_all,R.color.giftdialog_skin,R.color.giftdialog_hero};
    private String[] textcovers = {
            rootAddress+"textcover_dq_green.png",
            rootAddress+"textcover_dq_red.png",
            rootAddress+"textcover_dq_blue.png"};
    private String[] textbgs = {
            rootAddress+"textbg_green.png",
            rootAddress+"textbg_red.png",
            rootAddress+"textbg_blue.png"};
    /**
     * The amount labels for the three slots are 40000, 160000 and 80000.
     */
    private String[] dqNums = {
            "40000钻石",
            "160000钻石",
            "80000钻石"};
    /**
     * These are default prices, replaced slot by slot in the constructor.
     */
    private String[] prices = {
            "3.8",
            "12.8",
            "6.8"};
    private String[] jfNums = {
            "3",
            "12",
            "6"};

    public BaseDataZs(String price_g, String price_r, String price_b) {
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
        // An argument overrides its slot only when non-null and non-empty: (null, "15.8", null)
        // gives {"3.8", "15.8", "6.8"}.
        if (price_g!=null&&!price_g.isEmpty()){
            prices[0] = price_g;
        }
        if (price_r!=null&&!price_r.isEmpty()){
            prices[1] = price_r;
        }
        if (price_b!=null&&!price_b.isEmpty()){
            prices[2] = price_b;
        }
        // This call comes after the overrides, so the prices passed on include the caller's
        // values.
        setPrices(prices);
        setJfNums(jfNums);
        setJfImage(jfImages);
    }
}
