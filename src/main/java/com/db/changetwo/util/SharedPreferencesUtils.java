/*
 * Every accessor goes through setParam and getParam, which pick the typed SharedPreferences call
 * from the runtime type of the value or default. Each key must therefore always be written and
 * read with the same type. The typed getters cast the returned Object back. The coupon is kept as
 * one JSON string and rebuilt field by field.
 */
package com.db.changetwo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.db.changetwo.entity.WzjdItem;

import org.json.JSONObject;

/**
 * App settings in one preferences file. The first-run flags read true until their setter runs.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    private static final String KEY_START_DIALOG = "start.dialog.status";
    private static final String KEY_FIRST = "first.main";
    private static final String KEY_DQ_FIRST = "first.dq";
    private static final String KEY_TC_FIRST = "first.tc";
    private static final String KEY_JF = "user.jf";
    private static final String KEY_PF_GET = "pf.get";
    private static final String KEY_WZJD = "wzjd.data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores object as a String, Integer, Boolean, Float or Long; anything else is stored as text.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Double, Short and other boxed types fall through to the string branch. They read back
        // only as Strings, through a String default.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // String.valueOf stores null as the text "null"; it does not remove the key.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk later, so a read straight after it
        // already sees the new value.
        editor.apply();
    }

    /**
     * Reads key as the type of defaultObject, which is returned when the key is not set.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            // Reading a key that was stored with a different type makes SharedPreferences throw
            // ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default, including null, reads the key as a String; with a null default an
        // unset key gives null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static String getStartDialogStatus(Context context) {
        // An empty string means no status has been saved yet.
        return (String) getParam(context, KEY_START_DIALOG, "");
    }

    public static void saveStartDialogStatus(Context context, String status) {
        setParam(context, KEY_START_DIALOG, status);
    }

    public static boolean getFirst(Context context) {
        return (boolean) getParam(context, KEY_FIRST, true);
    }

    public static void setFisrt(Context context) {
        setParam(context, KEY_FIRST, false);
    }

    public static boolean getDQFirst(Context context) {
        return (boolean) getParam(context, KEY_DQ_FIRST, true);
    }

    public static void setDQFisrt(Context context) {
        setParam(context, KEY_DQ_FIRST, false);
    }

    public static boolean getTCFirst(Context context) {
        return (boolean) getParam(context, KEY_TC_FIRST, true);
    }

    public static void setTCFisrt(Context context) {
        setParam(context, KEY_TC_FIRST, false);
    }

    public static int getJf(Context context) {
        // Stored as an int. saveJf overwrites the value rather than adding to it.
        return (int) getParam(context, KEY_JF, 0);
    }

    public static void saveJf(Context context, int jf) {
        setParam(context, KEY_JF, jf);
    }

    public static boolean getPfGet(Context context) {
        return (boolean) getParam(context, KEY_PF_GET, false);
    }

    public static void savePfGet(Context context, boolean isGet) {
        setParam(context, KEY_PF_GET, isGet);
    }

    public static void saveWzjdData(Context context, String num, String discount, boolean isUse) {
        // Stored as the String that toJson returns, which is the form getWzjdData parses back.
        setParam(context, KEY_WZJD, new WzjdItem(num, discount, isUse).toJson());
    }

    /**
     * The saved coupon, or null when none is saved.
     */
    public static WzjdItem getWzjdData(Context context) {
        String json = (String) getParam(context, KEY_WZJD, "");
        if (json.isEmpty()) {
            return null;
        }
        // If the JSON does not parse, the catch leaves an item with default fields rather than
        // returning null.
        WzjdItem item = new WzjdItem();
        try {
            JSONObject jo = new JSONObject(json);
            item.num = jo.optString("num", null);
            item.discount = jo.optString("discount", null);
            // optBoolean gives false when isUse is missing.
            item.isUse = jo.optBoolean("isUse");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Marks the saved coupon as used.
     */
    public static void changeUse(Context context) {
        // Needs a saved coupon, since getWzjdData returns null otherwise. It rewrites all three
        // fields, keeping num and discount as read and setting isUse to true.
        WzjdItem item = getWzjdData(context);
        saveWzjdData(context, item.num, item.discount, true);
    }
}
