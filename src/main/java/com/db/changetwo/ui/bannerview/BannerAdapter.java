/*
 * Supplies pages to a ViewPager banner that looks endless. The adapter reports a huge count and
 * maps each virtual position back onto the data with a modulo. Every page is a newly inflated
 * layout whose image comes from the entry's local resource id. The viewList passed in is used only
 * to fix the page count.
 */
package com.db.changetwo.ui.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.db.changetwo.R;
import com.db.changetwo.entity.HomeItemTopInfo;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<ImageView> viewList;
    List<HomeItemTopInfo> dataList;
    Context context;
    private int size;
    private final int cacheCount = 3;


    public BannerAdapter(Context context, List<ImageView> viewList,
                               List<HomeItemTopInfo> dataList) {
        this.viewList = viewList;
        this.dataList = dataList;
        this.context = context;
        // The size is fixed here, so entries added to viewList later are not cycled through.
        size = viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pager_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_main_banner_content);
        // The modulo wraps the virtual position: with size 3, position 7 shows entry 1. The size
        // comes from viewList but indexes dataList.
        imageView.setImageResource(dataList.get(position % size).getLocalId());
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A single item gives a count of 1, so the pager cannot be swiped. Otherwise
        // Integer.MAX_VALUE lets it scroll for practically ever.
        if (viewList.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
