/*
 * Alert dialog whose every constructor applies one full-screen style. The window has no title bar,
 * hides the navigation bar with a stable layout, has no decor padding, and fills the parent in
 * both directions.
 */
package com.db.changetwo.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends AlertDialog {

    private Context mContext;
    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        baseStyle();
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        baseStyle();
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        baseStyle();
    }

    /**
     * Runs from the constructors because requestFeature must be called before any content is set
     * on the window.
     */
    private void baseStyle(){
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        win.getDecorView().setSystemUiVisibility(uiOptions);
        // Removing the decor view's padding lets the content reach the screen edges once the
        // window is set to MATCH_PARENT.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }
}
