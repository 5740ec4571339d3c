/*
 * Hosts a WebView with JavaScript enabled and exposes this activity to page scripts under the name
 * android, so pages can call copyToAndroid. On every resume it loads the url extra when the intent
 * carries one. Otherwise it loads the coupon page, with the stored WzjdItem's num and discount as
 * query parameters.
 */
package com.db.changetwo.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.WzjdItem;
import com.db.changetwo.util.SharedPreferencesUtils;

public class WebViewActivity extends Activity {
    private WebView webView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 在JS中调用本地java方法
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs in onResume, the page reloads each time the screen returns to the
        // foreground, not only when it is first created.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
            return;
        }
        WzjdItem wzjdItem = SharedPreferencesUtils.getWzjdData(mContext);
        webView.loadUrl("http://coupon.host.example/kh_style/page/boon.html?key=" + wzjdItem.num + "&discount=" + wzjdItem.discount);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Starts a new instance of this activity from the given context with the url extra, which
     * onResume then loads in place of the coupon page.
     */
    public void startPay(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);

    }

    @JavascriptInterface
    public void copyToAndroid(final String text) {
        // JavaScript interface calls arrive on a WebView background thread, so the clipboard write
        // and the toast are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
                Toast.makeText(mContext, "复制成功!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
