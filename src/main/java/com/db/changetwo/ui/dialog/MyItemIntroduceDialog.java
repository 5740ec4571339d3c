/*
 * Fills a card from one LottyItem's name, description and imageUrlOpen each time setData is
 * called, so one dialog instance can be reused for different items; the close icon only dismisses
 * it.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.ui.base.BaseDialog;

/**
 * An item's name, picture and description; setData fills and shows it.
 */
public class MyItemIntroduceDialog extends BaseDialog {

    private ImageView close;
    private ImageView icon;
    private TextView name;
    private TextView description;
    private Context mContext;

    public MyItemIntroduceDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_introduce);
        close = findViewById(R.id.dialog_close);
        icon = findViewById(R.id.icon);
        name = findViewById(R.id.name);
        description = findViewById(R.id.description);
        close.setOnClickListener(v -> dismiss());
    }

    /**
     * Calling show() directly leaves the views empty, or holding the previous item's data.
     */
    public void setData(LottyItem item) {
        // Views are looked up in onCreate on the first show, so they are filled in after it.
        show();
        name.setText(item.name);
        // Glide loads the picture asynchronously, so it can appear after the name and description
        // are already set.
        Glide.with(mContext).load(item.imageUrlOpen).into(icon);
        description.setText(item.description);
    }
}
