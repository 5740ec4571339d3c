/*
 * Feeds a ListView with history rows, each row a map read by the keys "orderno" and "date".
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, so the findViewById
 * lookups run once per inflated row, not on every bind.
 */
package com.db.changetwo.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.changetwo.R;

import java.util.List;
import java.util.Map;

/**
 * 历史单号的Adapter
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;

    public HistoryAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent without attaching lets the row take its layout params from the
            // parent, while the ListView adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A map without the key yields null, and TextView shows a null text as empty.
        holder.his_item_orderno.setText(list.get(position).get("orderno"));
        holder.his_item_date.setText(list.get(position).get("date"));
        return convertView;
    }

    class ViewHolder {
        private TextView his_item_orderno, his_item_date;

        public ViewHolder(View convertView) {
            his_item_orderno = (TextView) convertView.findViewById(R.id.his_item_orderno);
            his_item_date = (TextView) convertView.findViewById(R.id.his_item_date);
        }
    }
}
