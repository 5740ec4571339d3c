/*
 * Feeds a list of BaseTcData into a RecyclerView: each row is inflated from item_tc, wrapped in a
 * TcDetailViewHolder and bound to the item at its position. It keeps the same shape as
 * DaishuaAdpater, with a different layout and holder.
 */
package com.db.changetwo.daishua.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.BaseTcData;

import java.util.ArrayList;

public class TcDetailAdpater extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<BaseTcData> data;

    private TcDetailViewHolder mViewHolder;

    /**
     * The list is kept by reference, so edits to it appear only after the adapter is notified of
     * the change.
     */
    public TcDetailAdpater(Context context, ArrayList<BaseTcData> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the inflated row to RecyclerView, while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tc, parent, false);
        return new TcDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are bound only when the holder is a TcDetailViewHolder, and bindto skips null
        // entries.
        if (holder instanceof TcDetailViewHolder) {
            ((TcDetailViewHolder) holder).bindto(data.get(position), mContext);
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return data.size();
    }
}
