/*
 * Draws a single-line marquee. A Handler ticks every 25 ms and slides the text left one pixel per
 * tick until the first character has fully scrolled out. That character is then rotated to the end
 * of the buffer. The indices in list mark where drawing switches between paint1 and paint2. Each
 * rotation lowers them by one, and an index that reaches zero moves to the end and flips the
 * starting paint. setData comes before start. stop only clears a flag, so the next tick ends the
 * chain.
 */
package com.db.changetwo.ui.base.lotty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.util.DisplayUtil;

import java.util.ArrayList;

public class MyAutoScrollView extends TextView {

    private StringBuilder showStr = new StringBuilder();
    private float height;

    /**
     * One pixel every 25 ms scrolls the text at 40 pixels per second.
     */
    private float moveX = 1.0f;
    private float textX = 0.0f;
    private int time = 25;
    private Paint paint1;
    private Paint paint2;
    /**
     * Width of the character now at the front. It starts as the text size as an estimate until the
     * first rotation measures the real width.
     */
    private float firstTextLength;
    private ArrayList<Integer> list;
    private ArrayList<Integer> importList;
    private int width;
    /**
     * Chooses which paint the leftmost segment uses: true means paint1.
     */
    boolean isFirst = false;
    boolean isImportant = false;
    private int count;
    private Context mContext;
    private float textSize;

    public MyAutoScrollView(Context context) {
        super(context);
    }

    public MyAutoScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The text size is 14 dp rounded to pixels, which is 42 px on a density-3 screen. Only
        // this two-argument constructor sets up the text size, the lists and the paints.
        textSize = Math.round(DisplayUtil.dip2px(context, 14));
        firstTextLength = textSize;
        list = new ArrayList<Integer>();
        importList = new ArrayList<Integer>();
        paint1 = new Paint();
        paint1.setColor(getResources().getColor(R.color.color_msg_gift));
        paint1.setTextSize(textSize);
        paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.white));
        paint2.setTextSize(textSize);

    }

    public MyAutoScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Baseline y that centres the text vertically, since ascent is negative. A height of 60
        // with ascent -40 and descent 10 gives 30 - (-30)/2 = 45.
        height = getMeasuredHeight() / 2 - (paint1.descent() + paint1.ascent()) / 2;
        // The end index passed to drawText: width over text size plus 10 spare. A 700px width with
        // 42px text gives 17 + 10 = 27. A shorter showStr is drawn whole.
        count = Math.round(width / textSize) + 10;
    }


    /**
     * The list is kept rather than copied, and each tick changes it in place, so the caller's list
     * moves along with the scroll. textX and isFirst are not reset here.
     */
    public void setData(String str, ArrayList<Integer> list) {
        showStr = new StringBuilder(str);
        this.list = list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        test(canvas);
    }

    public void start() {
        if (showStr.length() != 0) {
            isstart = true;
            // A tick still queued is dropped, so only one chain runs.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, time);
        }
    }

    public void stop(){
        // Any queued tick still arrives, sees the flag false and does not queue another one.
        isstart = false;
    }

    boolean isstart = false;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (showStr.length() != 0 && isstart) {
                if (textX >= firstTextLength) {
                    // The first character has scrolled out: rotate it to the end and shift the colour breaks
                    firstTextLength = paint1.measureText(showStr.substring(1, 2));
                    textX = 0;
                    showStr.append(showStr.charAt(0)).deleteCharAt(0);
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            list.set(i, list.get(i) - 1);
                        }
                        // For example, [3,7] becomes [0,4] after three rotations. The spent 0 is
                        // replaced by the buffer length, say 10, giving [4,10], and the first
                        // segment's paint flips.
                        if (list.get(0) <= 0) {
                            list.remove(0);
                            list.add(showStr.length());
                            isFirst = !isFirst;
                        }
                    }
                    if (!importList.isEmpty()) {
                        for (int i = 0; i < importList.size(); i++) {
                            importList.set(i, importList.get(i) - 1);
                        }
                        if (importList.get(0) <= 0) {
                            importList.remove(0);
                            importList.add(showStr.length());
                            isImportant = !isImportant;
                        }
                    }
                } else {
                    textX += moveX;
                }
                invalidate();
                // Ticks keep re-queueing only while running with non-empty text.
                handler.sendEmptyMessageDelayed(0, time);
            }

        }
    };


    private void test(Canvas canvas) {
        // The draw end is the visible character estimate or the buffer length, whichever is
        // smaller.
        int count = Math.min(this.count, showStr.length());
        int start = 0;
        float s = 0;
        boolean select = isFirst;
        if (!list.isEmpty()) {
            // Draw the segments between break indices, alternating the two paints
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i);
                // A break at or past the visible end means the rest of the visible text is one
                // segment.
                if (index >= count) {
                    // Every segment is shifted left by textX, which produces the scroll.
                    canvas.drawText(showStr, start, count, s - textX, height, select ? paint1 : paint2);
                    break;
                } else {
                    canvas.drawText(showStr, start, index, s - textX, height, select ? paint1 : paint2);
                    // Segment widths are measured with paint1 only. Both paints use the same text
                    // size, so the widths match.
                    s += paint1.measureText(showStr.substring(start, index));
                    start = index;
                    if (!select) {
                        select = true;
                    } else {
                        select = false;
                    }
                    // After the last break, the tail up to count is drawn in the toggled paint.
                    if (i == list.size() - 1) {
                        canvas.drawText(showStr, start, count, s - textX, height, select ? paint1 : paint2);
                    }
                }
            }
        } else {
            canvas.drawText(showStr, start, count, s - textX, height, paint1);
        }

    }

}
