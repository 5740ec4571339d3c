package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GiftsTest extends AppTestBase {

    /** Buys the 点券 tab's selected box with Alipay; the test marks the order paid and the user comes back. */
    private MainActivity buyPaidBox() {
        install("com.eg.android.AlipayGphone");
        Robolectric.buildActivity(WelcomeActiity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        click(main.get(), R.id.image_open);
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_zfb).performClick();
        server.markPaid(main.get().getHelper().getorderNumber());
        main.pause().resume();
        waitFor(() -> !main.get().getHelper().isCheck());
        return main.get();
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseHistoryListsThePaidOrder() {
        MainActivity main = buyPaidBox();
        click(main, R.id.payhistory);
        ListView list = (ListView) next(MqituozleActivity.class).findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", rowText(list, 0, R.id.name));
    }

    @Test
    public void myGiftsShowTheWonBox() {
        MainActivity main = buyPaidBox();
        click(main, R.id.mygift);
        KueuzowsActivity gifts = next(KueuzowsActivity.class);
        assertEquals("1", ((TextView) gifts.findViewById(R.id.tv_bxsp)).getText().toString());

        click(gifts, R.id.check_gift);
        ListView records = (ListView) next(PeyzoqlekActivity.class).findViewById(R.id.listview);
        assertEquals("", rowText(records, 0, R.id.name));

        click(gifts, R.id.layout_bxsp);
        LinearLayout pieces = (LinearLayout) next(BjelzljelalActivity.class).findViewById(R.id.add_layout);
        assertEquals("1", ((TextView) pieces.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }
}
