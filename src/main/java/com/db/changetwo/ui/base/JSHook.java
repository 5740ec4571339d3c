/*
 * Bridge object for WebView JavaScript. Its annotated method puts a string on the system clipboard
 * and shows a long toast to confirm the copy.
 */
package com.db.changetwo.ui.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JSHook {
    private Context mContext;

    public JSHook(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only methods with this annotation can be called from the page.
     */
    @JavascriptInterface
    public void copyToAndroid(String str){

        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(str);
        Toast.makeText(mContext, "复制成功!", Toast.LENGTH_LONG).show();
    }
}
