/*
 * Shows one BaseTcData row as a name, a price text and a content text. Tapping the content text
 * opens TcPayActivity with the item's name, numeric price and code. The adapter calls bindto per
 * position, and each bind installs a new listener that holds those three values.
 */
package com.db.changetwo.daishua.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.BaseTcData;
import com.db.changetwo.daishua.ui.TcPayActivity;

public class TcDetailViewHolder extends RecyclerView.ViewHolder {

    private TextView name;
    private TextView price;
    private TextView content;

    public TcDetailViewHolder(View itemView) {
        super(itemView);

        findView(itemView);
    }

    private void findView(View itemView) {
        name = itemView.findViewById(R.id.tc_name);
        price = itemView.findViewById(R.id.ware_price);
        content = itemView.findViewById(R.id.tc_content);
    }

    /**
     * A null item leaves the recycled row showing its previous texts and listener.
     */
    public void bindto(BaseTcData item, Context mContext) {
        if (null != item) {
            // A full-width colon is appended, so a name of "A" displays as "A：".
            name.setText(item.name + "：");
            // The display uses the text price_s, while the listener receives the float price, so
            // the two can differ if they are set inconsistently.
            price.setText(item.price_s);
            content.setText(item.content);

            // Only the content view is clickable; the name and price views get no listener here.
            content.setOnClickListener(new MyClickListenr(mContext,item.name,item.price,item.code));
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private class MyClickListenr implements View.OnClickListener {

        /**
         * These values are copied at bind time, so later edits to the item do not reach this
         * listener.
         */
        private String name,code;
        private Context mContext;
        private float price;

        public MyClickListenr(Context context,String name,float price,String code) {
            this.name = name;
            this.price = price;
            mContext = context;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // Passes the bound name, price and code straight to TcPayActivity.startMe.
            TcPayActivity.startMe(mContext,name,price,code);
        }
    }
}
