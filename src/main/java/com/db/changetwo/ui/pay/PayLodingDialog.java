/*
 * Shows the dialog_payloding layout. setCancelable(false) stops the back key and outside touches
 * from closing it, so whoever shows it must also dismiss it.
 */
package com.db.changetwo.ui.pay;

import android.content.Context;
import android.os.Bundle;

import com.db.changetwo.R;
import com.db.changetwo.ui.base.BaseDialog;

/**
 * Loading dialog shown while a payment starts.
 */
public class PayLodingDialog extends BaseDialog {

    public PayLodingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_payloding);
    }
}
