/*
 * Fills a ListView of complaint records, reusing row views through a tagged holder so each row's
 * views are looked up only once. Each row shows the id, the date and a status cell. A status of
 * "0" shows plain text. Any other status becomes an underlined link that opens one shared result
 * dialog with that record's response. Alternate rows are shaded.
 */
package com.db.changetwo.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.ComplainsItem;
import com.db.changetwo.ui.dialog.MyComplainsResultDialog;

import java.util.ArrayList;

public class ComplainsAdapter extends BaseAdapter {
    private MyComplainsResultDialog dialog;

    private ArrayList<ComplainsItem> datas;
    private Activity mContext;
    private LayoutInflater mInflater;

    public ComplainsAdapter(ArrayList<ComplainsItem> datas, Activity mContext) {
        this.datas = datas;
        this.mContext = mContext;
        // One dialog is built per adapter, and every row's click listener shows its response
        // through it.
        dialog = new MyComplainsResultDialog(this.mContext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ComplainsItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new mViewHolder();
            // The inflater is created lazily on the first new row and then reused.
            if (mInflater == null){
                mInflater = LayoutInflater.from(mContext);
            }
            convertView = mInflater.inflate(R.layout.complainhistory_item, null);
            viewHolder.id = (TextView) convertView
                    .findViewById(R.id.num);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.status = (TextView) convertView.findViewById(R.id.from);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (mViewHolder) convertView.getTag();
        }

        ComplainsItem item = getItem(position);
        if (item != null) {
            viewHolder.id.setText(item.getId());
            viewHolder.date.setText(item.getDate());
            if (item.getStatus().equals("0")) {
                viewHolder.status.setText("处理中");
                // Each branch sets the underline flag and the listener explicitly, because a
                // recycled row may still carry whatever the other branch set last time.
                viewHolder.status.setPaintFlags(viewHolder.status.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.status.setOnClickListener(null);
            } else {
                viewHolder.status.setText("点击查询");
                viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.white));
                // setFlags replaces the paint's flags with the underline flag alone instead of
                // adding it.
                viewHolder.status.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.status.setOnClickListener(new MyClickListener(item.getStatus(), item.getResponse()));
            }
            // Odd positions get the record_light colour and even ones are transparent, so position
            // 3 is shaded and position 4 is not. Both branches assign a colour, so a recycled row
            // never keeps an old one.
            if (position % 2 != 0) {
                viewHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.record_light));
            } else {
                viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return convertView;
    }

    private static class mViewHolder {
        TextView id;
        TextView date;
        TextView status;
        LinearLayout layout;
    }

    /**
     * Captures the row's status and response when the row is bound. A click uses only the
     * response.
     */
    private class MyClickListener implements View.OnClickListener {

        private String status;
        private String response;

        public MyClickListener(String status, String response) {
            this.status = status;
            this.response = response;
        }

        @Override
        public void onClick(View v) {
            dialog.show(response);
        }
    }
}
