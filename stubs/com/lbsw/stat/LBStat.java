package com.lbsw.stat;

import android.content.Context;

/**
 * Stand-in for the LBStat statistics SDK, which no package registry serves: the members the app
 * calls, sending nothing anywhere.
 */
public class LBStat {

    public static void init(Context context, String appId, String app, String channel, String domain) {
    }

    public static void start() {
    }

    public static void active() {
    }

    public static void collect(String event, String value) {
    }

    public static void click(String id) {
    }

    public static void click(int id) {
    }

    public static void pay(String payType, String orderNo, boolean success, String code, float amount, String tunnel) {
    }
}
