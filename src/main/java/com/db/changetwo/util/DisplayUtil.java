/*
 * Every size comes from the screen width through integer division, so the sizes stay in fixed
 * proportion and are rounded down to whole pixels.
 */
package com.db.changetwo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes, and the geometry of the three-box carousel (CheckScroolView): three boxes of
 * getItemWidth side by side across the screen; the side ones move out by getMoveX while the centre
 * one grows to 1.2x width and 1.15x height (AnimatorCenter), which getMoveX and getMargin leave
 * room for.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5, which gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 2/7 of the screen width, so the three boxes fill 6/7 of it with room at both sides.
     */
    public static int getItemWidth(Context context) {
        return getScreenWidth(context) * 2 / 7;
    }

    public static int getItemHeight(Context context) {
        // Boxes are 5:4 tall. On a 1080px-wide screen the width is 1080*2/7 = 308 and the height
        // is 308*5/4 = 385.
        return getItemWidth(context) * 5 / 4;
    }

    /**
     * Extra height around each box: the centre box grows by 0.15 of its height.
     */
    public static int getMargin(Context context) {
        // For that 385px box: 385/6 = 64, above the roughly 58px the centre box gains.
        return getItemHeight(context) / 6;
    }

    /**
     * How far the side boxes move out: more than the 0.1 of a width the centre box grows each side.
     */
    public static int getMoveX(Context context) {
        // For that 308px box: 308/5 = 61, against roughly 31px of growth on each side of the
        // centre box.
        return getItemWidth(context) / 5;
    }
}
