/*
 * Decides installation by asking the PackageManager for a package's info: found means installed,
 * NameNotFoundException means not. The three public methods differ only in the package name.
 */
package com.db.changetwo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat, Alipay or QQ app is installed.
 */
public class PayShareUtil {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isZFBAvilible(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isQQAvilible(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 requests no extra details; only whether the package exists matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
