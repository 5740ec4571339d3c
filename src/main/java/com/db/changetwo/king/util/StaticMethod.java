/*
 * A single static helper that builds a JsonUtil from the given context only to read its code.
 */
package com.db.changetwo.king.util;

import android.content.Context;

import com.db.changetwo.util.JsonUtil;

public class StaticMethod {

    /**
     * The device tag the feedback screens send as userid/device: the same code JsonUtil signs with.
     */
    public static String getOnlyTag(Context context) {
        return new JsonUtil(context).getOnlyCode();
    }
}
