/*
 * Turns a list of RecordData into prize rows showing name, num, date and from. A row is inflated
 * only when the list gives no view to recycle, and a reused row finds its views through the holder
 * stored in its tag. Odd positions get the record_light background.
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
import com.db.changetwo.entity.RecordData;

import java.util.ArrayList;

/**
 * 获奖记录列表
 */
public class RecordAdapter extends BaseAdapter {

    /**
     * Kept by reference as given, and must not be null, because getCount reads its size.
     * RewardActivity always passes a non-null list.
     */
    private ArrayList<RecordData> datas;
    private Activity mContext;
    /**
     * Built lazily from mContext on the first inflation and then kept for later rows.
     */
    private LayoutInflater mInflater;

    public RecordAdapter(ArrayList<RecordData> datas, Activity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public RecordData getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so they describe a slot in the list and not a given record.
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
            // A null parent means the row's root layout params are not taken from the ListView.
            convertView = mInflater.inflate(R.layout.record_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.from = (TextView) convertView.findViewById(R.id.from);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, set when it was first
            // inflated.
            viewHolder = (mViewHolder) convertView.getTag();
        }

        RecordData item = getItem(position);
        if (item != null) {
            viewHolder.name.setText(item.getName());
            viewHolder.num.setText(item.getNum());
            viewHolder.date.setText(item.getDate());
            viewHolder.from.setText(item.getFrom());
            // Odd positions, for example 1 and 3, are painted record_light. Even positions get no
            // background call here.
            if (position % 2 != 0) {
                viewHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.record_light));
            }
        }
        return convertView;
    }

    /**
     * Caches the five views of a row so recycling avoids repeated lookups.
     */
    private static class mViewHolder {
        TextView name;
        TextView num;
        TextView date;
        TextView from;
        LinearLayout layout;
    }
}
