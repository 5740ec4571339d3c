/*
 * Reads and writes plain strings in the private "king_data" preferences file, opening it anew
 * through getSp on every call.
 */
package com.db.changetwo.king.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the assist tab, in their own preferences file.
 */
public class SharedPrefsStrListUtil {

    private static final String FILE_NAME = "king_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees it.
        getSp(context).edit().putString(key, value).apply();
    }
}
