/*
 * Supplies one fixed set of three boxes to BaseData. Field initializers build parallel three-entry
 * arrays of names, dialog titles, image paths under the inherited rootAddress, item codes, texts,
 * colour ids, prices and jf counts. The constructor passes each array to its inherited setter, and
 * the caller may replace any default price. Entry i of every array describes the same box slot.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import com.db.changetwo.R;

public class BaseDataDz extends BaseData{
    private String[] boxNames={"皮肤宝箱","英雄皮肤宝箱","英雄宝箱"};
    private String[] payDialogTitles={"皮肤宝箱支付","英雄皮肤支付","英雄宝箱支付"};
    /**
     * The closed and open image arrays hold the same three paths, so a box looks the same whether
     * or not it is the checked one.
     */
    private String[] imageUrlCloses={
            rootAddress+"skinbox_image.png",
            rootAddress+"allbox_image.png",
            rootAddress+"herobox_image.png"};
    private String[] imageUrlOpens={
            rootAddress+"skinbox_image.png",
            rootAddress+"allbox_image.png",
            rootAddress+"herobox_image.png"};
    private String[] backgroundCloses={
            rootAddress+"skinbox_bg.png",
            rootAddress+"allbox_bg.png",
            rootAddress+"herobox_bg.png"};
    private String[] backgroundOpens={
            rootAddress+"skinbox_bg.png",
            rootAddress+"allbox_bg.png",
            rootAddress+"herobox_bg.png"};
    private String[] giftBoxes={
            rootAddress+"giftbox/giftbox_all_blue.png",
            rootAddress+"giftbox/giftbox_all_red.png",
            rootAddress+"giftbox/giftbox_all_green.png"};
    private String[] jfImages={
            rootAddress+"jf/jf_all_blue.png",
            rootAddress+"jf/jf_all_red.png",
            rootAddress+"jf/jf_all_green.png"};
    private String[] itemCodes={
            "allbbx","allrbx","allgbx"
    };
    private String[] spNames={
            "皮肤宝箱碎片","英雄皮肤宝箱碎片","英雄宝箱碎片"
    };
    private String[] fromNames={
            "开启皮肤宝箱","开启英雄皮肤宝箱","开启英雄宝箱"
    };
    private String[] descriptions = {
            "包含当前最新版本所有英雄和皮肤，已有的可折换点券，获奖后联系客服领取。",
            "包含当前最新版本所有英雄和皮肤，已有的可折换点券，获奖后联系客服领取",
            "包含当前最新版本所有英雄，已有的可折换点券，获奖后联系客服领取。"
    };
    /**
     * These are Android colour resource ids, not colour values, so they must be resolved through
     * the app resources before use.
     */
    private int[] textColors = {R.color.giftdialog_all,R.color.giftdialog_skin,R.color.giftdialog_hero};
    private String[] textcovers = {
            rootAddress+"bg_skinboxtext.png",
            rootAddress+"bg_allboxtext.png",
            rootAddress+"bg_heroboxtext.png"};
    private String[] textbgs = {
            rootAddress+"bg_skinboxtext.png",
            rootAddress+"bg_allboxtext.png",
            rootAddress+"bg_heroboxtext.png"};
    /**
     * In this set these entries repeat the box names rather than holding amounts.
     */
    private String[] dqNums = {
            "皮肤宝箱",
            "英雄皮肤宝箱",
            "英雄宝箱"};
    /**
     * Default prices are kept as strings; the constructor may overwrite single slots before the
     * array is passed on.
     */
    private String[] prices = {
            "8.8",
            "12.8",
            "6.8"};
    private String[] jfNums = {
            "3",
            "12",
            "6"};

    public BaseDataDz(String price_g, String price_r, String price_b) {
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
        // Each argument replaces its slot only when it is non-null and non-empty, otherwise the
        // default stays: arguments (null, "", "9.9") give {"8.8", "12.8", "9.9"}.
        if (price_g!=null&&!price_g.isEmpty()){
            prices[0] = price_g;
        }
        if (price_r!=null&&!price_r.isEmpty()){
            prices[1] = price_r;
        }
        if (price_b!=null&&!price_b.isEmpty()){
            prices[2] = price_b;
        }
        // This runs after the three overrides so that the array handed on already carries the
        // caller's prices.
        setPrices(prices);
        setJfNums(jfNums);
        setJfImage(jfImages);
    }
}
