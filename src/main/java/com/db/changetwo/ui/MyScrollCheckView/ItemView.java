/*
 * One box cell: it inflates the item layout inside a fixed-size frame and shows a LottyItem's
 * name, amount label, image, background and text backgrounds. The images load through Glide,
 * picking the open or closed variant by the item's checked flag. Calling setmItem again rebinds
 * the same view to new data, which is how the scroll view moves items between its three cells.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.util.GlideUtil;

/**
 * Describe: 滚动列表中的一个view
 */
public class ItemView extends RelativeLayout {
    private LottyItem mItem;
    private int itemWidth,itemHeight,margin;
    private ImageView boxBg,boxImage;
    private TextView dqNum,tvName;
    private Context mContext;

    public ItemView(Context context ,LottyItem item, int itemWidth, int itemHeight, int margin) {
        super(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.margin = margin;
        init(context,item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context,LottyItem item){
        mContext = context;
        // The outer frame is itemHeight + margin tall and the inner view is placed margin/2 from
        // the top: with itemHeight 400 and margin 40, the frame is 440 and the content starts at
        // 20.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight + margin);
        this.setLayoutParams(lp);
        View view = inflate(context, R.layout.relatielayout_item, null);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        params.setMargins(0,margin/2,0,0);
        view.setLayoutParams(params);
        addView(view);
        // These lookups must follow addView, since the child ids exist only once the inflated
        // layout is attached.
        boxBg = (ImageView)findViewById(R.id.box_bg);
        boxImage = (ImageView)findViewById(R.id.box_image);
        dqNum = (TextView)findViewById(R.id.dqNum);
        tvName = (TextView)findViewById(R.id.tv_name);
        setmItem(item);
    }

    public LottyItem getmItem() {
        return mItem;
    }

    /**
     * A null item is stored but leaves the widgets showing their previous content. A checked item
     * loads its open image and background, an unchecked one its closed variants.
     */
    public void setmItem(LottyItem mItem) {
        this.mItem = mItem;
        if (mItem != null) {
            tvName.setText(mItem.name);
            dqNum.setText(mItem.dqNums);
            Glide.with(mContext).load(mItem.isCheck ? mItem.imageUrlOpen : mItem.imageUrlClose).into(boxImage);
            Glide.with(mContext).load(mItem.isCheck ? mItem.backgroundOpen : mItem.backgroundClose).into(boxBg);
            GlideUtil.setWebNotImageViewBackGround(mContext,dqNum, mItem.textbg);
            GlideUtil.setWebNotImageViewBackGround(mContext,tvName, mItem.textCover);
        }
    }
}
