/*
 * Shows a lottery item bought with points. setDataAndShow stores the item, shows the dialog and
 * fills title, icon, name and price text. Tapping the buy layout compares the item's jfNum with
 * the points stored by SharedPreferencesUtils. If there are enough, it deducts them, reports true
 * to the callback's dosomething and dismisses. Otherwise it reports false and leaves the dialog
 * open.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.SharedPreferencesUtils;

public class MyJfBuyDialog extends BaseDialog implements View.OnClickListener{

    private ImageView close;
    private LinearLayout layout;

    private LottyItem item;

    private Context mContext;

    private ImageView icon;
    private TextView name;
    private TextView buy;

    private TextView title;

    private Clickinterface clickinterface;

    public MyJfBuyDialog(Context context,Clickinterface clickinterface) {
        super(context);

        mContext = context;
        setCancelable(false);
        this.clickinterface = clickinterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_jfbuy);

        close = findViewById(R.id.dialog_close);
        layout = findViewById(R.id.layout_buy);
        icon = findViewById(R.id.icon);
        name = findViewById(R.id.text);
        buy = findViewById(R.id.buy);
        title = findViewById(R.id.title);

        close.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.layout_buy:
                int jf = SharedPreferencesUtils.getJf(mContext);
                // item must already be set by setDataAndShow, and jfNum must parse as an int.
                // Equal counts as enough. With 100 points and jfNum "30", 70 is saved.
                if( Integer.parseInt(item.jfNum) <= jf){
                    //积分足够，扣除积分
                    SharedPreferencesUtils.saveJf(mContext,jf - Integer.parseInt(item.jfNum));
                    clickinterface.dosomething(true);
                    dismiss();
                }else {
                    //积分不足
                    clickinterface.dosomething(false);
                }
                break;
        }
    }

    public void setDataAndShow(LottyItem item){
        this.item = item;
        // Shows first so onCreate has found the views before they are filled.
        show();
        title.setText(item.name);
        Glide.with(mContext).load(item.jfImage).into(icon);
        name.setText(item.name);
        buy.setText(item.jfNum + "积分开启");
    }
}
