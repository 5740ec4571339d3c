/*
 * Shared static strings: a statistics domain and app identifier, a local download directory,
 * payment channel names, and the HTTP endpoints that the feedback and history screens append query
 * strings to.
 */
package com.db.changetwo.king.util;

import android.os.Environment;

/**
 * None of these fields is final, so any code can reassign them at runtime and every later reader
 * sees the new value.
 */
public class StaticString {
    public static String domain = "044.stats-host.example";
    public static String appid = "king";  //统计应用唯一值
    /**
     * Computed once at class load from the external storage root and ends with a slash, so a file
     * name can be appended directly.
     */
    public static String downloadFileDir = Environment.getExternalStorageDirectory().getPath() + "/king/";
    public static String infoAddress = "http://boxconfig.stats-host.example/open/plug.info.json";

    public static String wx = "weixin";
    public static String zfb = "alipay";
    public static String qq = "QQpay";

    public static String payAddress = "http://pay-host.example/cgi/pay.ashx/pay.do";
    public  static String queryAddress = "http://pay-host.example/cgi/pay.ashx/order/info.json";
    public static String addFeedBack = "http://pay-host.example/cgi/api.ashx/DB_user_addcomplain";
    public static String requestFeedBack= "http://pay-host.example/cgi/api.ashx/DB_user_querycomplain";
    public static String historyOrderList = "http://pay-host.example/cgi/api.ashx/history_orderno";

}
