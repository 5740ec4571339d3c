/*
 * Supplies a second three-box set to BaseData with green, red and blue slots in that order. Its
 * arrays hold image paths under the inherited rootAddress, item codes, fragment labels, colour
 * ids, prices and jf counts. The constructor hands each array to the matching inherited setter and
 * lets the caller replace individual default prices.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import com.db.changetwo.R;

public class BaseDataMw extends BaseData{
    private String[] boxNames={"铭文绿宝箱","铭文红宝箱","铭文蓝宝箱"};
    private String[] payDialogTitles={"铭文绿宝箱支付","铭文红宝箱支付","铭文蓝宝箱支付"};
    private String[] imageUrlCloses={
            rootAddress+"mw_green.png",
            rootAddress+"mw_red.png",
            rootAddress+"mw_blue.png"};
    private String[] imageUrlOpens={
            rootAddress+"mw_green.png",
            rootAddress+"mw_red.png",
            rootAddress+"mw_blue.png"};
    /**
     * All three slots share one background image, whether or not the slot is checked.
     */
    private String[] backgroundCloses={
            rootAddress+"mw_item_bg.png",
            rootAddress+"mw_item_bg.png",
            rootAddress+"mw_item_bg.png"};
    private String[] backgroundOpens={
            rootAddress+"mw_item_bg.png",
            rootAddress+"mw_item_bg.png",
            rootAddress+"mw_item_bg.png"};
    private String[] giftBoxes={
            rootAddress+"giftbox/giftbox_mw_green.png",
            rootAddress+"giftbox/giftbox_mw_red.png",
            rootAddress+"giftbox/giftbox_mw_blue.png"};
    private String[] jfImages={
            rootAddress+"jf/jf_mw_green.png",
            rootAddress+"jf/jf_mw_red.png",
            rootAddress+"jf/jf_mw_blue.png"};
    private String[] itemCodes={
            "mwgbx","mwrbx","mwbbx"
    };
    private String[] spNames={
            "铭文绿宝箱碎片","铭文红宝箱碎片","铭文蓝宝箱碎片"
    };
    private String[] fromNames={
            "开启铭文绿宝箱","开启铭文红宝箱","开启铭文蓝宝箱"
    };
    /**
     * No description text is given for any slot in this set.
     */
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
     * Each slot's label pairs an amount with the reward text shown for that box.
     */
    private String[] dqNums = {
            "10000铭文碎片",
            "100000铭文碎片",
            "50000铭文碎片"};
    /**
     * The defaults are 3.8, 12.8 and 6.8 for the green, red and blue slots.
     */
    private String[] prices = {
            "3.8",
            "12.8",
            "6.8"};
    private String[] jfNums = {
            "3",
            "12",
            "6"};

    public BaseDataMw(String price_g, String price_r, String price_b) {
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
        // price_g, price_r and price_b replace slots 0, 1 and 2, each only when non-null and
        // non-empty: ("5.8", null, "") yields {"5.8", "12.8", "6.8"}.
        if (price_g!=null&&!price_g.isEmpty()){
            prices[0] = price_g;
        }
        if (price_r!=null&&!price_r.isEmpty()){
            prices[1] = price_r;
        }
        if (price_b!=null&&!price_b.isEmpty()){
            prices[2] = price_b;
        }
        // The overrides must come first because this call receives the same array that was just
        // edited.
        setPrices(prices);
        setJfNums(jfNums);
        setJfImage(jfImages);
    }
}
