/*
 * Shows a rules string in a closable dialog. The text is fixed at construction and set once in
 * onCreate, so it cannot change after the first show.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.ui.base.BaseDialog;

/**
 * Shows the rules text from the config.
 */
public class MyRuleDialog extends BaseDialog {

    private ImageView close;
    private TextView content;
    /**
     * Kept until onCreate, which runs on the first show.
     */
    private String rule;

    public MyRuleDialog(Context context, String rule) {
        super(context);
        this.rule = rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_rule);
        close = findViewById(R.id.dialog_close);
        content = findViewById(R.id.content);
        content.setText(rule);
        close.setOnClickListener(v -> dismiss());
    }
}
