/*
 * Lists the given orders, one row each with the ware name and order number and with its open
 * button hidden. Pressing confirm starts MyBackCheckService and closes the dialog. setData may
 * swap the list between shows, and every show rebuilds the rows from the current list.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.MyBackCheckService;

import java.util.ArrayList;

/**
 * Lists the orders whose payment is still being checked in the background; "confirm" starts
 * MyBackCheckService again for them.
 */
public class MyOpenServiceDialog extends BaseDialog {

    private LinearLayout list_layout;
    private TextView confirm;
    /**
     * Iterated directly on every show, so it must be non-null by then.
     */
    private ArrayList<OrderInfo> list;
    private Context mContext;

    public MyOpenServiceDialog(Context context, ArrayList<OrderInfo> list) {
        super(context);
        mContext = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_openservice);
        list_layout = findViewById(R.id.list_layout);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            mContext.startService(new Intent(mContext, MyBackCheckService.class));
            dismiss();
        });
    }

    public void setData(ArrayList<OrderInfo> list) {
        this.list = list;
    }

    @Override
    public void show() {
        super.show();
        // Clears the rows from the previous show so they do not stack up. list_layout exists only
        // after super.show() has run onCreate, which is why this comes after it.
        list_layout.removeAllViews();
        for (OrderInfo order : list) {
            View row = View.inflate(mContext, R.layout.item_dolotty, null);
            ((TextView) row.findViewById(R.id.name)).setText(order.getWareName());
            ((TextView) row.findViewById(R.id.order)).setText(order.getOrderNum());
            row.findViewById(R.id.open).setVisibility(View.GONE);
            list_layout.addView(row);
        }
    }
}
