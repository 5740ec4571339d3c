/*
 * Holds parallel arrays describing each chest: names, payment dialog titles, open and closed
 * images, backgrounds, gift info, colors, counts and prices, plus a static image root. Each array
 * starts empty and is replaced whole through its setter, and BaseDataDq fills them all from its
 * constructor with index 0, 1 and 2 describing the same chest in every array.
 */
package com.db.changetwo.ui.MyScrollCheckView;

/**
 * @功能 基本数据
 */
public class BaseData {
    /**
     * Static and read by BaseDataDq's field initializers, so a change only affects objects built
     * after it. Arrays already built keep the old root.
     */
    public static String rootAddress = "http://img.example:8090/sc/all/";//图片根目录

    /**
     * Empty defaults mean an array that was never set reads as length 0, not null.
     */
    public  String[] boxNames={};
    public  String[] payDialogTitles={};
    public  String[] imageUrlCloses={};
    public  String[] imageUrlOpens={};
    public  String[] backgroundCloses={};
    public  String[] backgroundOpens={};
    public  String[] giftBoxes={};
    //GiftInfo
    public  String[] itemCodes={};
    public  String[] spNames={};
    public  String[] fromNames={};
    public  String[] descriptions={};
    /**
     * Holds ints; BaseDataDq fills it with color resource ids, not color values.
     */
    public  int[] textColors={};
    public  String[] textcovers={};
    public  String[] textbgs={};
    public  String[] dqNums={};
    public  String[] prices={};
    public  String[] jfNums={};
    public  String[] jfImage={};

    /**
     * Changes the root for every instance because the field is static.
     */
    public static void setRootAddress(String rootAddress) {
        BaseData.rootAddress = rootAddress;
    }

    /**
     * Each setter stores the caller's array itself, so later writes to that array show through
     * here.
     */
    public void setBoxNames(String[] boxNames) {
        this.boxNames = boxNames;
    }

    public void setPayDialogTitles(String[] payDialogTitles) {
        this.payDialogTitles = payDialogTitles;
    }

    public void setImageUrlCloses(String[] imageUrlCloses) {
        this.imageUrlCloses = imageUrlCloses;
    }

    public void setImageUrlOpens(String[] imageUrlOpens) {
        this.imageUrlOpens = imageUrlOpens;
    }

    public void setBackgroundCloses(String[] backgroundCloses) {
        this.backgroundCloses = backgroundCloses;
    }

    public void setBackgroundOpens(String[] backgroundOpens) {
        this.backgroundOpens = backgroundOpens;
    }

    public void setGiftBoxes(String[] giftBoxes) {
        this.giftBoxes = giftBoxes;
    }

    public void setItemCodes(String[] itemCodes) {
        this.itemCodes = itemCodes;
    }

    public void setSpNames(String[] spNames) {
        this.spNames = spNames;
    }

    public void setFromNames(String[] fromNames) {
        this.fromNames = fromNames;
    }

    public void setDescriptions(String[] descriptions) {
        this.descriptions = descriptions;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    public void setTextcovers(String[] textcovers) {
        this.textcovers = textcovers;
    }

    public void setTextbgs(String[] textbgs) {
        this.textbgs = textbgs;
    }

    public void setDqNums(String[] dqNums) {
        this.dqNums = dqNums;
    }

    public void setPrices(String[] prices) {
        this.prices = prices;
    }

    public void setJfNums(String[] jfNums) {
        this.jfNums = jfNums;
    }

    public void setJfImage(String[] jfImage) {
        this.jfImage = jfImage;
    }
}
