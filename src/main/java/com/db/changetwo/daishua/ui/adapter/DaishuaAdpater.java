/*
 * Feeds a list of DaiShuaItem into a RecyclerView: each row is inflated from item_daishua, wrapped
 * in a DaiShuaViewHolder and bound to the item at its position. The list and the context are fixed
 * when the adapter is built.
 */
package com.db.changetwo.daishua.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.DaiShuaItem;

import java.util.ArrayList;

public class DaishuaAdpater extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<DaiShuaItem> data;

    private DaiShuaViewHolder mViewHolder;

    /**
     * The list is kept by reference, so later edits to it show on screen only after the adapter is
     * told the data changed.
     */
    public DaishuaAdpater(Context context, ArrayList<DaiShuaItem> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout params without attaching the view,
        // which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_daishua, parent, false);
        return new DaiShuaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only DaiShuaViewHolder rows are bound, and a null entry in the list is ignored by
        // bindto.
        if (holder instanceof DaiShuaViewHolder) {
            ((DaiShuaViewHolder) holder).bindto(data.get(position), mContext);
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw NullPointerException.
        return data.size();
    }
}
