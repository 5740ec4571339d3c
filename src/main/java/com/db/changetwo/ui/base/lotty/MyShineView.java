/*
 * Plays a seven-frame overlay on an image view. When needShow is set, onDraw paints the asset
 * dx_<count>.png under the normal image, and a Handler steps count from 1 to 7 every 100 ms and
 * redraws. Frames are decoded from assets, scaled to the view's size, and cached by file name in a
 * map that a caller may supply through setMap. start only acts once setNeedShow(true) has been
 * called, and again only after detaching has cleared isStart.
 */
package com.db.changetwo.ui.base.lotty;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MyShineView extends ImageView {

    private int count = 1;
    private int time = 100;
    private Paint paint = new Paint();

    private boolean needShow = false;
    private boolean isStart = false;
    private HashMap<String, Bitmap> map = null;

    public MyShineView(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    public MyShineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    public MyShineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needShow) {
            // The frame is drawn before super.onDraw, so the view's own drawable paints over it.
            canvas.drawBitmap(getBitmap("dx_" + count + ".png"), 0, 0, paint);
        }
        super.onDraw(canvas);
    }

    public void start() {
        if (needShow && !isStart) {
            isStart = true;
            handler.sendEmptyMessageDelayed(0, time);
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The redraw runs after this method returns, so it shows the count updated below.
            invalidate();
            // Cycle through frames dx_1 .. dx_7
            if (count >= 7) {
                count = 1;
            } else {
                count++;
            }
            // The handler re-queues until the view leaves its window.
            // Seven frames at 100 ms make one cycle every 0.7 s.
            handler.sendEmptyMessageDelayed(0, time);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the pending tick and resets isStart, so a later start begins a fresh
        // chain.
        handler.removeMessages(0);
        isStart = false;
    }


    private Bitmap getBitmap(String fileName) {
        Bitmap temp = null;
        if (map == null) {
            map = new HashMap<String, Bitmap>();
        }
        // Each frame is decoded once, and a cached frame keeps the scale it had when first
        // decoded.
        if (map.containsKey(fileName)) {
            temp = map.get(fileName);
        } else {
            temp = getImageFromAssetsFile(fileName);
            map.put(fileName, temp);
        }

        return temp;

    }

    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
            // Scale the frame to the view's size
            Matrix matrix = new Matrix();
            // The frame is stretched to fill the view: a 600x400 image in a 300x200 view scales by
            // 0.5 on both axes.
            matrix.postScale((float) getWidth() / (float) image.getWidth(), (float) getHeight() / (float) image.getHeight());
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    /**
     * A map supplied here replaces the cache, and its bitmaps are drawn as-is, without scaling.
     */
    public void setMap(HashMap<String, Bitmap> map) {
        this.map = map;
    }
}
