/*
 * Fills BaseData's per-item arrays for the six skin-page boxes and lets the caller override the
 * prices. The constructor hands each array to its setter. It then writes price_lb into the first
 * five price slots and price_iphonex into the last one when they are not empty, so the setters
 * always get six-element arrays.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import com.db.changetwo.R;

/**
 * Skin page items: five gift packs at price_lb and one iPhone X box at price_iphonex. Slot i of
 * each array below describes the same item.
 */
public class BaseDataPf extends BaseData {
    private String[] boxNames={"史诗皮肤礼包","传说皮肤礼包","勇者皮肤礼包","限定皮肤礼包","英雄礼包","iPhoneX宝箱"};
    private String[] payDialogTitles={"史诗皮肤礼包支付","传说皮肤礼包支付","勇者皮肤礼包支付","限定皮肤礼包支付","英雄礼包支付","iPhoneX宝箱支付"};
    private String[] imageUrlCloses={
            rootAddress+"pf/lb_1.png",
            rootAddress+"pf/lb_2.png",
            rootAddress+"pf/lb_3.png",
            rootAddress+"pf/lb_4.png",
            rootAddress+"pf/lb_5.png",
            rootAddress+"pf/iphonex.png"};
    /**
     * This is the same array object as imageUrlCloses, so the open and closed images are
     * identical.
     */
    private String[] imageUrlOpens=imageUrlCloses;
    private String[] backgroundCloses={"","","","","",""};
    private String[] backgroundOpens={"","","","","",""};
    private String[] giftBoxes={
            rootAddress+"giftbox/giftbox_lb_1.png",
            rootAddress+"giftbox/giftbox_lb_2.png",
            rootAddress+"giftbox/giftbox_lb_3.png",
            rootAddress+"giftbox/giftbox_lb_4.png",
            rootAddress+"giftbox/giftbox_lb_5.png",
            rootAddress+"giftbox/giftbox_iphonex.png"};
    private String[] jfImages={
            rootAddress+"jf/jf_lb_1.png",
            rootAddress+"jf/jf_lb_2.png",
            rootAddress+"jf/jf_lb_3.png",
            rootAddress+"jf/jf_lb_4.png",
            rootAddress+"jf/jf_lb_5.png",
            rootAddress+"jf/jf_iphonex.png"};
    private String[] itemCodes={"pflb1","pflb2","pflb3","pflb4","pflb5","pfiphonex"};
    private String[] spNames={"史诗皮肤礼包碎片","传说皮肤礼包碎片","勇者皮肤礼包碎片","限定皮肤礼包碎片","英雄礼包碎片","iPhoneX宝箱碎片"};
    private String[] fromNames={"开启史诗皮肤礼包","开启传说皮肤礼包","开启勇者皮肤礼包","开启限定皮肤礼包","开启英雄礼包","开启iPhoneX宝箱"};
    private String[] descriptions={
            "包含一款史诗品质皮肤，已有的可折换点券，获奖后联系客服领取。",
            "包含一款传说品质皮肤，已有的可折换点券，获奖后联系客服领取。",
            "包含一款勇者品质皮肤，已有的可折换点券，获奖后联系客服领取。",
            "包含一款限定皮肤，已有的可折换点券，获奖后联系客服领取。",
            "包含一名英雄，已有的可折换点券，获奖后联系客服领取。",
            "集齐碎片可获得iPhone X一部，获奖后联系客服领取。"};
    private int[] textColors={R.color.giftdialog_skin,R.color.giftdialog_skin,R.color.giftdialog_skin,
            R.color.giftdialog_skin,R.color.giftdialog_hero,R.color.giftdialog_all};
    private String[] textcovers={"","","","","",""};
    private String[] textbgs={"","","","","",""};
    /**
     * This is the same array object as boxNames.
     */
    private String[] dqNums=boxNames;
    /**
     * Defaults, kept when the constructor argument is null or empty.
     */
    private String[] prices={"9.8","9.8","9.8","9.8","9.8","18.8"};
    /**
     * The point counts keep these values whatever prices the constructor receives.
     */
    private String[] jfNums={"9","9","9","9","9","18"};

    /**
     * price_lb sets the five gift packs, price_iphonex the iPhone X box.
     */
    public BaseDataPf(String price_lb, String price_iphonex) {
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
        // last is 5, so the loop covers slots 0 to 4 and slot 5 is set on its own. Example:
        // ("12.8", null) gives five "12.8" and keeps "18.8". The prices array belongs to this
        // instance, so these writes do not reach other BaseDataPf objects.
        int last = prices.length - 1;
        if (price_lb!=null&&!price_lb.isEmpty()){
            for (int i = 0; i < last; i++) {
                prices[i] = price_lb;
            }
        }
        if (price_iphonex!=null&&!price_iphonex.isEmpty()){
            prices[last] = price_iphonex;
        }
        setPrices(prices);
        setJfNums(jfNums);
        setJfImage(jfImages);
    }

    /**
     * Six, taken from boxNames; every other array has the same length.
     */
    public int getCount() {
        return boxNames.length;
    }
}
