/*
 * Keeps the pager in a very large page range so it can move forward without end. The auto-scroll
 * is a Runnable on a Handler that posts itself again. startLoop clears any pending post and
 * reposts only when looping is on and there is more than one item. A touch down pauses it, touch
 * up or cancel restarts it, and attaching or detaching the view starts or stops it. A tap is a
 * touch that moves less than 10 pixels sideways, and it maps the current page to an item by taking
 * it modulo the item count.
 */
package com.db.changetwo.ui.bannerview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.db.changetwo.entity.HomeItemTopInfo;

import java.util.ArrayList;

/**
 * Banner: a ViewPager fed by BannerAdapter that moves on by itself every few seconds while looping;
 * a tap on a page reports its HomeItemTopInfo.
 */
public class BannerView extends FrameLayout {

    private ViewPager viewPager;
    private ArrayList<HomeItemTopInfo> dataList = new ArrayList<>();
    private BannerClickLisener bannerClickLisener;
    private boolean isLoop;
    private float downX;
    /**
     * Milliseconds between automatic page moves.
     */
    private int delayTime = 3000;
    private Handler handler = new Handler();
    /**
     * Advances one page and then schedules itself again, so once posted it runs until
     * removeCallbacks removes it.
     */
    private Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, delayTime);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Returns false so the ViewPager still receives every event and can swipe, while this
        // listener only watches.
        viewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    handler.removeCallbacks(loopRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: with 4 items and a start page of 1073741820, two swipes forward
                    // reach 1073741822, and 1073741822 % 4 = 2, so dataList index 2 is reported.
                    if (Math.abs(event.getX() - downX) < 10 && bannerClickLisener != null && !dataList.isEmpty()) {
                        bannerClickLisener.itemClick(dataList.get(viewPager.getCurrentItem() % dataList.size()));
                    }
                    startLoop(isLoop);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    startLoop(isLoop);
                    break;
            }
            return false;
        });
    }

    /**
     * Stores the list by reference and creates one ImageView per item for BannerAdapter. It does
     * not start the loop; startLoop or onAttachedToWindow does that.
     */
    public void setViewList(ArrayList<HomeItemTopInfo> list) {
        dataList = list;
        ArrayList<ImageView> viewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            viewList.add(new ImageView(getContext()));
        }
        viewPager.setAdapter(new BannerAdapter(getContext(), viewList, list));
        if (list.size() > 1) {
            // Starts in the middle of the endless range, on the first item, so it can be swiped
            // both ways.
            int middle = Integer.MAX_VALUE / 2;
            // With 4 items, middle is 1073741823 and middle % 4 is 3, so the pager starts on page
            // 1073741820, which maps to item 0. A single item keeps page 0 and never loops.
            viewPager.setCurrentItem(middle - middle % list.size(), false);
        }
    }

    public void setBannerClickLisener(BannerClickLisener bannerClickLisener) {
        this.bannerClickLisener = bannerClickLisener;
    }

    /**
     * Clearing the pending post first means repeated calls never leave two timers running.
     */
    public void startLoop(boolean isLoop) {
        this.isLoop = isLoop;
        handler.removeCallbacks(loopRunnable);
        if (isLoop && dataList.size() > 1) {
            handler.postDelayed(loopRunnable, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-scroll with the last requested setting whenever the view returns to a
        // window.
        startLoop(isLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending post so the handler does not keep turning pages for a view that is no
        // longer shown.
        handler.removeCallbacks(loopRunnable);
    }

    public interface BannerClickLisener {
        void itemClick(HomeItemTopInfo homeItemTopInfo);
    }
}
