/*
 * Shows one list row as a single image loaded with Glide from the item's backgroundAddress, and
 * opens TcDetailActivity with the item's code when that image is tapped. The adapter calls bindto
 * for each position, and each bind attaches a fresh click listener that carries that row's code.
 */
package com.db.changetwo.daishua.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.DaiShuaItem;
import com.db.changetwo.daishua.ui.TcDetailActivity;

public class DaiShuaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Found once in the constructor and reused on every bind of this recycled row.
     */
    private ImageView background;

    public DaiShuaViewHolder(View itemView) {
        super(itemView);

        findView(itemView);
    }

    private void findView(View itemView) {
        background = itemView.findViewById(R.id.bk);
    }

    /**
     * A null item changes nothing, so a recycled row keeps the image and listener from its
     * previous binding.
     */
    public void bindto(DaiShuaItem item, Context mContext) {
        if (null != item) {
            Glide.with(mContext)
                    .load(item.backgroundAddress)
                    .into(background);
            // A new listener replaces the old one on each bind, so a tap always uses the code of
            // the item bound last.
            background.setOnClickListener(new MyClickListenr(item.code,mContext));
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private class MyClickListenr implements View.OnClickListener {

        private String code;
        private Context mContext;

        public MyClickListenr(String name, Context context) {
            code = name;
            mContext = context;
        }

        @Override
        public void onClick(View v) {
            // Hands the context and code captured at bind time to TcDetailActivity.startMe.
            new TcDetailActivity().startMe(mContext, code);
        }
    }
}
