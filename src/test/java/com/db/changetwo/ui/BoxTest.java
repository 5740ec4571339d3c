package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.ui.dialog.MyDoLottyDialog;
import com.db.changetwo.ui.dialog.MyGiftOneDialog;
import com.db.changetwo.ui.dialog.MyOpenServiceDialog;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.ui.pay.MyDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.MyBackCheckService;
import com.db.changetwo.util.sqlite.OrderDBHelper;
import com.db.changetwo.util.sqlite.SqliteDo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class BoxTest extends AppTestBase {

    @Test
    public void paidBoxGivesGiftAndRecordAndCanBeBoughtAgain() {
        ActivityController<MainActivity> home = buyRedBox();
        // The screen's helper holds the number of the order just placed.
        String orderNo = home.get().getHelper().getorderNumber();
        server.markPaid(orderNo);
        home.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyGiftOneDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("点券红宝箱碎片", ((TextView) gift.findViewById(R.id.text)).getText().toString());
        // Opening the paid box stores one dqrbx record.
        assertEquals(1, new SqliteDo(app).getRecordNum("dqrbx"));
        assertEquals(4, status(orderNo));

        // Buying again from the gift dialog adds a second order.
        gift.findViewById(R.id.again).performClick();
        ArrayList<OrderInfo> orders = new SqliteDo(app).getAllList();
        assertEquals(2, orders.size());
        assertEquals("dqrbx", orders.get(1).getWareCode());
        // The second order costs 12.8 × 0.78 = 9.984, compared within 0.01.
        assertEquals(12.8f * 0.78f, orders.get(1).getOrderPrice(), 0.01f);
    }

    @Test
    public void unpaidBoxWaitsForBackgroundCheck() {
        ActivityController<MainActivity> home = buyRedBox();
        String orderNo = home.get().getHelper().getorderNumber();
        assertEquals(0, status(orderNo));
        home.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog);
        Dialog delay = ShadowDialog.getLatestDialog();
        delay.findViewById(R.id.tv_right).performClick();
        // After two taps on the right button the dialog is gone and MyBackCheckService has been
        // started.
        delay.findViewById(R.id.tv_right).performClick();
        assertFalse(delay.isShowing());
        assertEquals(MyBackCheckService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A new launch shows the pending order in MyOpenServiceDialog.
        startToMain();
        Dialog open = ShadowDialog.getLatestDialog();
        assertTrue(open instanceof MyOpenServiceDialog);
        assertEquals(orderNo, ((TextView) open.findViewById(R.id.order)).getText().toString());

        server.markPaid(orderNo);
        // Robolectric only records service starts, so the service is created and given a start
        // command here.
        Robolectric.buildService(MyBackCheckService.class).create().startCommand(0, 1);
        waitFor(() -> status(orderNo) == 2);
    }

    @Test
    public void freeBoxFromRegistrationOpensAtNextLaunch() {
        APPDatasUtil.setSjh(app, "13800000000");
        APPDatasUtil.setpwd(app, "secret1");
        MainActivity main = startToMain();
        // With a saved phone and password the launch ends with the id shown as ID:10001.
        assertEquals("ID:10001", ((TextView) main.findViewById(R.id.yhid)).getText().toString());
        // The free box waits for the next launch, where MyDoLottyDialog offers it.
        startToMain();
        Dialog lotty = ShadowDialog.getLatestDialog();
        assertTrue(lotty instanceof MyDoLottyDialog);
        lotty.findViewById(R.id.open).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof MyGiftOneDialog);
        assertEquals("点券绿宝箱碎片", ((TextView) gift.findViewById(R.id.text)).getText().toString());
        assertEquals(1, new SqliteDo(app).getRecordNum("dqgbx"));
        // Nothing is left waiting once the box is opened.
        assertNull(new SqliteDo(app).getNeedDoLottyList());
    }

    /** From the launcher to the 点券 tab's open button, paying with Alipay. */
    private ActivityController<MainActivity> buyRedBox() {
        ActivityController<MainActivity> home = home();
        install("com.eg.android.AlipayGphone");
        click(home.get(), R.id.image_open);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof MyDialog);
        pay.findViewById(R.id.lin_zfb).performClick();
        return home;
    }

    private int status(String orderNo) {
        // Reads the stored row directly rather than what a screen shows; try-with-resources closes
        // the cursor.
        try (Cursor c = new OrderDBHelper(app).getReadableDatabase().rawQuery(
                "select status from " + OrderDBHelper.TABLE_NAME + " where orderNum = ?", new String[]{orderNo})) {
            // Fails the test when no order has that number.
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }
}
