/*
 * Shows a dialog offering a renewal purchase, with a price line coloured and struck through by
 * setContent. The callback and context are stored at construction. Views are looked up in
 * onCreate, so setContent must run after setContentView and the lookup of content. Confirm calls
 * the callback's fzBuyMore and then dismisses; close and cancel only dismiss.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.king.myinterface.FzBuyMoreInter;
import com.db.changetwo.ui.base.BaseDialog;

public class MyBuyMoreDialog extends BaseDialog {

    private ImageView close;
    private TextView content;
    private Button cancel;
    private Button confirm;

    private Context context;
    private FzBuyMoreInter fzBuyMoreInter;

    public MyBuyMoreDialog(Context context, FzBuyMoreInter fzBuyMoreInter) {
        super(context);

        this.context = context;
        this.fzBuyMoreInter = fzBuyMoreInter;

        // The back key cannot cancel the dialog, so it closes only through its own buttons.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_fz_buymore);

        content = findViewById(R.id.rule);
        close = findViewById(R.id.dialog_close);
        close.setOnClickListener(v -> dismiss());
        // Must follow the lookup of content above, because setContent writes into that view.
        setContent();

        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dismiss());
        confirm = findViewById(R.id.confirm);
        // The purchase callback runs before dismiss, so the dialog is still showing while
        // fzBuyMore executes.
        confirm.setOnClickListener(v -> {
            fzBuyMoreInter.fzBuyMore();
            dismiss();
        });

    }

    private void setContent(){
        SpannableStringBuilder sb = new SpannableStringBuilder("续费10.8元(22.8元)可开启永久SVIP");
        ForegroundColorSpan firstSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        ForegroundColorSpan lastSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_want_1));
        ForegroundColorSpan endSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        StrikethroughSpan stSpan2 = new StrikethroughSpan();

        // The offsets are fixed character counts into the literal above: 0–2 is the first word,
        // 2–14 the two prices, 8–14 the bracketed old price and closing bracket, and 14 onward the
        // rest, so any edit to the text needs new offsets.
        sb.setSpan(firstSpan,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(lastSpan,2,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(stSpan2,8, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(endSpan,14,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(sb);
    }
}
