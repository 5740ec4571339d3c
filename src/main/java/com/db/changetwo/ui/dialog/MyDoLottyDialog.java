/*
 * The order list is held by reference, so opening a row also removes that order from the caller's
 * list. Each show rebuilds every row from the current list, and setData swaps in the list used by
 * the next show. findItem looks an item code up across five sets built from the stored UpdateInfo.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDq;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDz;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataMw;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataPf;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataZs;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.APPDatasUtil;

import java.util.ArrayList;

/**
 * Lists the paid but unopened orders; opening one hands it to clickinterface.bdOpen with its
 * item's gift box picture and source name, and takes it off the list.
 */
public class MyDoLottyDialog extends BaseDialog {

    private ImageView close;
    private LinearLayout list_layout;
    private ArrayList<OrderInfo> list;
    private Clickinterface clickinterface;
    private Context mContext;

    public MyDoLottyDialog(Context context, ArrayList<OrderInfo> list, Clickinterface clickinterface) {
        super(context);
        mContext = context;
        this.list = list;
        this.clickinterface = clickinterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound here, and show relies on them being present.
        setContentView(R.layout.dialog_dolotty);
        close = findViewById(R.id.dialog_close);
        list_layout = findViewById(R.id.list_layout);
        close.setOnClickListener(v -> dismiss());
    }

    public void setData(ArrayList<OrderInfo> list) {
        this.list = list;
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, so list_layout exists before the rows below are
        // built.
        super.show();
        // Clears the rows from an earlier show so each order appears only once.
        list_layout.removeAllViews();
        for (OrderInfo order : list) {
            View row = View.inflate(mContext, R.layout.item_dolotty, null);
            ((TextView) row.findViewById(R.id.name)).setText(order.getWareName());
            ((TextView) row.findViewById(R.id.order)).setText(order.getOrderNum());
            row.findViewById(R.id.open).setOnClickListener(v -> {
                // The click arrives after the loop has ended, so removing from list cannot disturb
                // the iteration.
                list.remove(order);
                list_layout.removeView(row);
                // The dialog closes when the last order is opened, and bdOpen still runs after
                // that.
                if (list.isEmpty()) {
                    dismiss();
                }
                // When no set holds the code, both strings are empty, and bdOpen receives an empty
                // picture and an empty source name.
                String[] item = findItem(order.getWareCode());
                clickinterface.bdOpen(order, item[0], item[1]);
            });
            list_layout.addView(row);
        }
    }

    /**
     * Gift box picture and source name of the item with this code, searched over the box sets as
     * MainActivity.getItemByCode does; empty when no set holds it.
     */
    private String[] findItem(String wareCode) {
        UpdateInfo info = APPDatasUtil.getUpdateMessage(mContext);
        // The five sets are built again from UpdateInfo's jf fields on each call. Their order
        // decides which set wins when a code appears in more than one.
        BaseData[] datas = {
                new BaseDataMw(info.getJf_mwg(), info.getJf_mwr(), info.getJf_mwb()),
                new BaseDataZs(info.getJf_zsg(), info.getJf_zsr(), info.getJf_zsb()),
                new BaseDataDq(info.getJf_dqg(), info.getJf_dqr(), info.getJf_dqb()),
                new BaseDataDz(info.getJf_hero(), info.getJf_all(), info.getJf_skin()),
                new BaseDataPf(info.getJf_other(), info.getJf_iphonex())};
        for (BaseData data : datas) {
            for (int i = 0; i < data.itemCodes.length; i++) {
                // itemCodes, giftBoxes and fromNames are read as parallel arrays: index i in each
                // describes the same item. Each code must be non-null, because equals is called on
                // it.
                if (data.itemCodes[i].equals(wareCode)) {
                    return new String[]{data.giftBoxes[i], data.fromNames[i]};
                }
            }
        }
        return new String[]{"", ""};
    }
}
