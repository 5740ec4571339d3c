/*
 * Application subclass that holds app-wide static settings such as payment type codes, endpoint
 * URLs and screen size, and that sets up shared services at startup. In onCreate it configures the
 * HTTP client, creates the shared JsonUtil and starts LBStat statistics. Other code reads these
 * statics directly, so the values filled in onCreate (TIP, CODE_TIP, jsonUtil, ScreenWidth,
 * ScreenHeight) exist only after the framework has created the application.
 */
package com.db.changetwo.util;

import android.app.Application;
import android.os.Environment;

import com.db.changetwo.king.util.StaticString;
import com.lbsw.stat.LBStat;
import com.okhttplib.OkHttpUtil;

import java.io.File;

public class JApp extends Application {
    public static String TIP = "";
    public static String CODE_TIP = "";
    public static int WARETYPE_TIP = 5;

    public static String PAY_ZFB = "zfb";
    public static String PAY_BFBSCAN = "bfbscan";

    public static String PAY_WAPTFB = "wap_tfb";
    public static String PAY_WXLLQ = "wap_wxllq";
    public static String PAY_WAPCHWF = "wap_chwf";
    public static String PAY_WAPZZ = "wap_zz";
    public static String PAY_WAPDW = "wap_dw";

    public static String PAY_WAP = "wap";
    public static String PAY_ZYSCAN = "zzscan";

    public static String PAY_SCAN = "scan";
    public static String PAY_YFT_SCAN = "yftscan";

    public static String PAYTYPE_WX = "weixin";
    public static String PAYTYPE_ZFB = "alipay";
    public static String PAYTYPE_QQ = "QQpay";

    public static String ZF_TYPE_URL = "http://config.example:25507/app/json/lotty.paytype.json";
    public static String UPDATEURL = "http://config.example:25507/app/json/lotty.all.update.json";

    public static String BASEREQUSEURL = "http://pay.service-a.example/cgi/pay.ashx/pay.do?";//支付地址
    public static String BASEQUERYURL = "http://pay.service-a.example/cgi/pay.ashx/order/info.json?";
    public static String WZJDGETURL = "http://query.service-b.example/api";
    public static String APIURL = "http://api.service-c.example/cgi/api.ashx";


    /**
     * Both hold half of the size reported by DisplayUtil and are set in onCreate.
     */
    public static float ScreenWidth;
    public static float ScreenHeight;

    private static final String TJ_APPID = "YOUR_TJ_APPID";
    private static final String TJ_DOMAIN = "stat.service-a.example";//统计域名

    public static JsonUtil jsonUtil;

    private static JApp application = null;

    /**
     * Returns the instance stored by onCreate; if it is called before that, it creates a plain new
     * JApp that has no attached context.
     */
    public static JApp getInstance() {
        if (application == null) {
            application = new JApp();
        }
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Records the framework-created instance so that getInstance returns it.
        application = this;
        TIP = "打赏";
        CODE_TIP = "tip";
        // Falls back to the external storage root when the app-specific external cache directory
        // is null.
        String cache = Environment.getExternalStorageDirectory().getPath();
        if (getExternalCacheDir() != null) {
            cache = getExternalCacheDir().getPath();
        }
        // The HTTP client is configured once here; the cache limit 10 * 1024 * 1024 equals
        // 10,485,760, and the cache lives in okHttp_cache under the directory chosen above.
        OkHttpUtil.init(this)//必须调用初始化
                .setConnectTimeout(15)//连接超时时间
                .setWriteTimeout(15)//写超时时间
                .setReadTimeout(15)//读超时时间
                .setMaxCacheSize(10 * 1024 * 1024)//缓存空间大小
                .setCacheType(1)//缓存类型
                .setHttpLogTAG("HttpLog")//设置请求日志标识
                .setIsGzip(false)//Gzip压缩，需要服务端支持
                .setShowHttpLog(true)//显示请求日志
                .setShowLifecycleLog(false)//显示Activity销毁日志
                .setRetryOnConnectionFailure(false)//失败后不自动重连
                .setCachedDir(new File(cache, "okHttp_cache"))//缓存目录
                .setDownloadFileDir(StaticString.downloadFileDir)//文件下载保存目录
                .build();
        // jsonUtil must exist before LBStat.init, which takes its getApp() and getFrom() values.
        jsonUtil = new JsonUtil(this);
        LBStat.init(getApplicationContext(),
                TJ_APPID,
                jsonUtil.getApp(),
                jsonUtil.getFrom(),
                TJ_DOMAIN);
        // start and active are called only after init has received the id, app, source and domain.
        LBStat.start();
        LBStat.active();

        ScreenWidth = DisplayUtil.getScreenWidth(this) / 2;
        ScreenHeight = DisplayUtil.getScreenHeight(this) / 2;

    }

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String SCAN_PNG_NAME = "lottypay_box.png";
    private static final String SECURITYKEY = "YOUR_SECURITY_KEY";

    /**
     * Exposes the private key constant through a read-only getter.
     */
    public static String getSECURITYKEY() {
        return SECURITYKEY;
    }

    /**
     * This override and onTrimMemory only delegate to the superclass.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

}
