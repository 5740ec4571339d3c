/*
 * A BaseDialog subclass that adds nothing beyond passing the context to its parent.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;

import com.db.changetwo.ui.base.BaseDialog;

public class AdvCursorDialog extends BaseDialog {

    public AdvCursorDialog(Context context) {
        super(context);
    }
}
