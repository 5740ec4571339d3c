/*
 * Shows a result dialog whose message is passed to show(String). The back key cannot cancel it.
 * The left button dismisses, broadcasts the action "my.activity.finish" and finishes the owning
 * Activity; the right button only dismisses.
 */
package com.db.changetwo.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.ui.base.BaseDialog;

public class MyComplainsResultDialog extends BaseDialog {

    private TextView content;
    private TextView yes,no;

    private Activity mContext;

    public MyComplainsResultDialog(Activity context) {
        super(context);
        mContext = context;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_comolainresult);

        content = findViewById(R.id.content);
        no = findViewById(R.id.tv_left);
        yes = findViewById(R.id.tv_right);

        no.setOnClickListener(v -> {
            dismiss();
            Intent refreshIntent = new Intent("my.activity.finish");
            mContext.sendBroadcast(refreshIntent);
            mContext.finish();
        });

        yes.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * show() comes first because the first show runs onCreate, which finds content; setting the
     * text before that would find the view still null.
     */
    public void show(String str){
        show();
        content.setText(str);
    }
}
