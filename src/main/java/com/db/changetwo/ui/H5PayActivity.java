/*
 * Loads the address from the url extra into a WebView with JavaScript turned on. startPay builds
 * the launching intent, so the extra it sets is what onCreate reads. Non-web links are passed to
 * the system, and the screen closes once another app has taken them.
 */
package com.db.changetwo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.db.changetwo.R;

/**
 * h5支付页面：加载 PayHelper 交来的支付地址，支付应用的链接交给对应应用打开
 */
public class H5PayActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5pay);
        webView = (WebView) findViewById(R.id.pay_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") also matches https, so both kinds of address load inside the
                // WebView. Returning false lets the WebView load them itself.
                if (url.startsWith("http")) {
                    return false;
                }
                // If no app handles the scheme, startActivity throws before finish is reached. The
                // error is only logged, the screen stays open, and returning true still stops the
                // WebView from loading the link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void startPay(Context mContext, String url) {
        Intent intent = new Intent(mContext, H5PayActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
