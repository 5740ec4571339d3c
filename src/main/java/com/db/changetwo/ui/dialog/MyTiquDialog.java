/*
 * A BaseDialog with only a constructor; it adds no layout or behaviour of its own.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;

import com.db.changetwo.ui.base.BaseDialog;

public class MyTiquDialog extends BaseDialog {

    public MyTiquDialog(Context context) {
        super(context);
    }
}
