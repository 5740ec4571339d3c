/*
 * Shows a start dialog with a toggle and a close button. The toggle's state lives only in the
 * selected flag of the image view. It is saved to preferences only if the toggle is on when the
 * user leaves.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.SharedPreferencesUtils;

public class MyStartDialog extends BaseDialog implements View.OnClickListener{
    ImageView startdialog_select_iv;
    TextView now;
    private LinearLayout startdialog_select_layout;
    private int delayTime = 2000;
    public MyStartDialog(Context context) {
        super(context,R.style.MyDialog);
        // Not cancelable, so the now button is the only way to close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_start);
        startdialog_select_iv = (ImageView) findViewById (R.id.startdialog_select_iv);
        now = (TextView)findViewById(R.id.now);
        now.setOnClickListener(this);
        startdialog_select_layout = (LinearLayout) findViewById(R.id.startdialog_select_layout);
        startdialog_select_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.now:
                // When the toggle is off nothing is written, so any value saved earlier stays as
                // it is.
                if(startdialog_select_iv.isSelected()) {
                    SharedPreferencesUtils.saveStartDialogStatus(getContext(), "select");
                }
                dismiss();
                break;
            case R.id.startdialog_select_layout:
                // Each tap flips the selected state of the image.
                if(!startdialog_select_iv.isSelected() ) {
                    startdialog_select_iv.setSelected(true);
                }else {
                    startdialog_select_iv.setSelected(false);
                }
                break;

        }
    }
}
