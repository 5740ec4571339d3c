/*
 * Exercises JfCourtActivity, the points shop. pay picks a pack and a pay app, pays, and waits
 * until the helper is checking the order. The tests then either mark that order paid, which raises
 * the balance and unlocks the skin gift, or leave it unpaid, which brings up the delay dialog. A
 * third test buys a box with points through MyJfBuyDialog, which deducts only when the balance
 * covers the price.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataMw;
import com.db.changetwo.ui.dialog.MyJfBuyDialog;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ShopTest extends AppTestBase {

    /** Opens the points shop on the saved config, picks a pack and a pay app, and pays. */
    private ActivityController<JfCourtActivity> pay(int pack, int payWay, String payApp) {
        startToMain();
        // The pay app is installed before the shop is built, so the chosen pay option goes on
        // instead of asking for the app.
        install(payApp);
        ActivityController<JfCourtActivity> shop = Robolectric.buildActivity(JfCourtActivity.class).setup();
        click(shop.get(), pack);
        click(shop.get(), payWay);
        click(shop.get(), R.id.pay_btn);
        // Once isCheck is true an order number exists, so the caller can mark that order paid.
        waitFor(() -> shop.get().getHelper().isCheck());
        return shop;
    }

    @Test
    public void paidHundredPackRaisesBalanceAndUnlocksSkinGift() {
        ActivityController<JfCourtActivity> shop = pay(R.id.layout_jf_100, R.id.lin_zfb, "com.eg.android.AlipayGphone");
        server.markPaid(shop.get().getHelper().getorderNumber());
        shop.pause().resume();
        // The credit comes asynchronously after the resume; 100 points also sets the skin gift
        // flag.
        waitFor(() -> SharedPreferencesUtils.getJf(app) == 100);
        assertTrue(SharedPreferencesUtils.getPfGet(app));
        assertEquals("100", ((TextView) shop.get().findViewById(R.id.jfcount)).getText().toString());
        // leaving the shop lets go of its receiver
        shop.pause().stop().destroy();
        assertFalse(registered(JfCourtActivity.MsgReceiver.class));
    }

    @Test
    public void unpaidWeChatPackAtDiscountPriceLeavesBalanceAndShowsDelayDialog() {
        ActivityController<JfCourtActivity> shop = pay(R.id.layout_jf_30, R.id.lin_wx, "com.tencent.mm");
        // The price text of the 30-point pack is checked as shown: ￥31.58.
        assertEquals("￥31.58", ((TextView) shop.get().findViewById(R.id.money_30)).getText().toString());
        // Resuming without marking the order paid makes the return check find it unpaid, so only
        // the delay dialog appears.
        shop.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, SharedPreferencesUtils.getJf(app));
        assertFalse(SharedPreferencesUtils.getPfGet(app));
    }

    @Test
    public void boxBoughtWithPointsOnlyWhenThereAreEnough() {
        MainActivity main = startToMain();
        SharedPreferencesUtils.saveJf(app, 11);
        MyJfBuyDialog dialog = new MyJfBuyDialog(main, main);
        // This item's buy button reads 12 points, which sets the threshold used below.
        dialog.setDataAndShow(LottyItem.getItem(1, false, new BaseDataMw(null, null, null)));
        assertEquals("12积分开启", ((TextView) dialog.findViewById(R.id.buy)).getText().toString());
        // With 11 points the click changes nothing; with 12 it spends all 12 and closes the
        // dialog.
        dialog.findViewById(R.id.layout_buy).performClick();
        assertEquals(11, SharedPreferencesUtils.getJf(app));
        SharedPreferencesUtils.saveJf(app, 12);
        dialog.findViewById(R.id.layout_buy).performClick();
        assertEquals(0, SharedPreferencesUtils.getJf(app));
        assertFalse(dialog.isShowing());
    }
}
