/*
 * Turns a list of BuyHistoryItem into rows showing name, formatted amount and date. Inflated rows
 * are reused through a view holder kept in each row's tag, so findViewById runs only once per row.
 * Odd positions get the record_light background.
 */
package com.db.changetwo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.BuyHistoryItem;

import java.util.ArrayList;

/**
 * 购买记录列表
 */
public class BuyHistoryAdapter extends BaseAdapter {

    /**
     * Kept by reference as given, and it must not be null, because getCount reads its size.
     */
    private ArrayList<BuyHistoryItem> datas;
    private Activity mContext;
    /**
     * Created from mContext the first time a row is inflated, then reused for every later row.
     */
    private LayoutInflater mInflater;

    public BuyHistoryAdapter(ArrayList<BuyHistoryItem> datas, Activity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BuyHistoryItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows a slot in the list rather than a
        // particular purchase.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new mViewHolder();
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            // Inflated with a null parent, so the row's root layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.buyhistory_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (mViewHolder) convertView.getTag();
        }

        BuyHistoryItem item = getItem(position);
        if (item != null) {
            viewHolder.name.setText(item.getName());
            // The amount is converted to a string and passed as the only argument of the mokey
            // format resource.
            viewHolder.money.setText(String.format(mContext.getString(R.string.mokey), item.getMoney() + ""));
            viewHolder.date.setText(item.getDate());
            // Odd positions, such as 1 and 3, get record_light. Nothing sets a background for even
            // positions.
            if (position % 2 != 0) {
                viewHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.record_light));
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views so that a recycled row skips the lookups.
     */
    private static class mViewHolder {
        TextView name;
        TextView money;
        TextView date;
        LinearLayout layout;
    }
}
