/*
 * Checks two custom views directly inside a bare activity. MyAutoScrollView must draw at a fixed
 * 700 by 40 size both with no data and with short text. MyShineView must drop its pending handler
 * message once it is removed from its window.
 */
package com.db.changetwo.ui.base.lotty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The ticker and shine widgets: drawing short text, and stopping when gone. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tickerDrawsNoOrShortTextWithinItsWidth() {
        MyAutoScrollView ticker = new MyAutoScrollView(activity, null);
        // Exact measure specs give the ticker its size, since no layout pass runs.
        ticker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 40, Bitmap.Config.ARGB_8888));
        // Drawing with no data and then with data; the test passes as long as neither draw throws.
        ticker.draw(canvas);
        ticker.setData("恭喜 10001 获得", new ArrayList<>(Arrays.asList(3, 8)));
        ticker.draw(canvas);
    }

    @Test
    public void shineStopsWhenItLeavesTheWindow() {
        MyShineView shine = new MyShineView(activity);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(shine);
        shine.setNeedShow(true);
        shine.start();
        // start leaves message 0 pending on the view's handler, which is read directly from its
        // field.
        assertTrue(shine.handler.hasMessages(0));
        ((ViewGroup) shine.getParent()).removeView(shine);
        // Removing the view from its parent detaches it from the window, and after that no message
        // 0 may remain.
        assertFalse(shine.handler.hasMessages(0));
    }
}
