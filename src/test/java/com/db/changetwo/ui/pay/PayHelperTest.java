/*
 * Tests PayHelper, which turns a purchase into an order. Each order gets a number, a pay page for
 * the helper's web view or a code screen for WeChat scan, a query URL for checking payment, and a
 * row in the order database. The web view is read through reflection and the row through a direct
 * query. The tests cover Alipay and QQ orders checked when the activity resumes, WeChat scan,
 * amounts moved by up to 29 cents under needmin, the delay dialog's recheck, and the background
 * service that picks up paid orders.
 */
package com.db.changetwo.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.ui.JfCourtActivity;
import com.db.changetwo.ui.MainActivity;
import com.db.changetwo.ui.QrPayActivity;
import com.db.changetwo.ui.dialog.MyGiftOneDialog;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.MyBackCheckService;
import com.db.changetwo.util.SharedPreferencesUtils;
import com.db.changetwo.util.sqlite.OrderDBHelper;
import com.db.changetwo.util.sqlite.SqliteDo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Locale;

public class PayHelperTest extends AppTestBase {
    /**
     * The Alipay package name, installed so the Alipay option goes on.
     */
    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    @Test
    public void aliAndQqOrdersAreStoredAndCheckedOnReturn() throws Exception {
        ActivityController<MainActivity> home = home();
        install(ALIPAY);
        install("com.tencent.mobileqq");
        PayHelper helper = home.get().getHelper();
        // Expected order parameters: the URL-encoded name and the amount in cents, 12.8 yuan being
        // 1280.
        String box = "&ordername=" + URLEncoder.encode("点券红宝箱", "UTF-8") + "&orderamt=1280";

        String ali = choose(home.get(), R.id.lin_zfb);
        // Order numbers are 14 digits followed by 12 lowercase hex digits.
        assertTrue(ali, ali.matches("\\d{14}[0-9a-f]{12}"));
        assertEquals(JApp.BASEREQUSEURL + "orderno=" + ali + box + "&paytype=alipay", page(helper));
        // the pay page sends the user on to an app that can't be opened: they are told
        shadowOf(app).checkActivities(true);
        shadowOf(web(helper)).getWebViewClient().shouldOverrideUrlLoading(web(helper), "alipays://platformapi/startapp?orderno=" + ali);
        assertEquals(app.getString(R.string.getorder_fail), ShadowToast.getTextOfLatestToast());
        // Switched back off so later starts are only recorded.
        shadowOf(app).checkActivities(false);
        assertEquals(JApp.BASEQUERYURL + "orderno=" + ali + "&paytype=alipay", helper.getQureyURL());
        // A new order is stored with needCheck false and status 0.
        assertEquals("alipay|dqrbx|点券红宝箱|12.8|false|0", row(ali));
        home.pause().resume();
        // An unpaid Alipay order found on resume brings up the delay dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog);

        String qq = choose(home.get(), R.id.lin_qq);
        assertEquals(JApp.BASEREQUSEURL + "orderno=" + qq + box + "&paytype=QQpay", page(helper));
        assertEquals(JApp.BASEQUERYURL + "orderno=" + qq + "&paytype=QQpay", helper.getQureyURL());
        assertEquals("QQpay|dqrbx|点券红宝箱|12.8|false|0", row(qq));
        // The order is marked paid before the resume, so the check opens the gift dialog, moves
        // the row to status 4 and stops checking.
        server.markPaid(qq);
        home.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyGiftOneDialog);
        assertTrue(row(qq).endsWith("|4"));
        assertFalse(helper.isCheck());
    }

    @Test
    public void weChatScanOrderOpensCodeScreen() {
        MainActivity main = startToMain();
        install("com.tencent.mm");
        String no = choose(main, R.id.lin_wx);
        QrPayActivity qr = next(QrPayActivity.class);
        assertEquals(no, server.lastOrderNo());
        // The scan code URL ends with the same order number the server last received.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + no, qr.getIntent().getStringExtra("codeUrl"));
        assertEquals(JApp.BASEQUERYURL + "orderno=" + no + "&paytype=weixin", main.getHelper().getQureyURL());
        assertEquals("weixin|dqrbx|点券红宝箱|12.8|false|0", row(no));
    }

    @Test
    public void needminMovesAmountWithin29Cents() throws Exception {
        startToMain();
        // needmin lives in the saved update info, so it is set before the shop and its helper are
        // built.
        UpdateInfo info = APPDatasUtil.getUpdateMessage(app);
        info.setNeedmin(true);
        APPDatasUtil.setUpdateMessage(app, info);
        // on a phone that writes decimals with a comma
        Locale locale = Locale.getDefault();
        // A German locale writes decimals with a comma, yet the amount must still parse with
        // parseFloat and match the dotted regex.
        Locale.setDefault(Locale.GERMANY);
        try {
            JfCourtActivity shop = Robolectric.buildActivity(JfCourtActivity.class).setup().get();
            PayHelper helper = shop.getHelper();
            // Ten orders, since the moved amount can differ from one order to the next; each must
            // stay between 29.71 and 30.29 with one or two decimals.
            for (int i = 0; i < 10; i++) {
                helper.doAliPay(30f, "30积分", "jf_30", "", "", shop);
                float amount = Float.parseFloat(helper.getNum());
                assertTrue(helper.getNum(), amount >= 29.71f && amount <= 30.29f && helper.getNum().matches("\\d+\\.\\d{1,2}"));
                // orderamt must equal the amount times 100, rounded up by ceil.
                assertTrue(page(helper).contains("&orderamt=" + (int) Math.ceil(amount * 100f) + "&"));
                // The stored price equals the parsed amount.
                assertEquals("alipay|jf_30|30积分|" + amount + "|false|0", row(helper.getorderNumber()));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void delayDialogCreditsOnlyAPaidOrder() {
        startToMain();
        install(ALIPAY);
        ActivityController<JfCourtActivity> shop = Robolectric.buildActivity(JfCourtActivity.class).setup();
        Dialog delay = payUnpaidAndWait(shop, false);
        // Still unpaid after the recheck gives delay_fail; tapping the right button only closes
        // the dialog and adds no points.
        assertEquals(app.getString(R.string.delay_fail), text(delay, R.id.content));
        delay.findViewById(R.id.tv_right).performClick();
        assertFalse(delay.isShowing());
        assertEquals(0, SharedPreferencesUtils.getJf(app));

        // In the second round the order is paid meanwhile: the dialog shows delay_success and the
        // row sits at status 2 until the right button credits the 30 points and moves it to status
        // 4.
        delay = payUnpaidAndWait(shop, true);
        assertEquals(app.getString(R.string.delay_success), text(delay, R.id.content));
        assertTrue(row(shop.get().getHelper().getorderNumber()).endsWith("false|2"));
        delay.findViewById(R.id.tv_right).performClick();
        assertEquals(30, SharedPreferencesUtils.getJf(app));
        assertTrue(row(shop.get().getHelper().getorderNumber()).endsWith("|4"));
    }

    @Test
    public void backCheckServiceMarksAPaidOrderForOpening() {
        ActivityController<MainActivity> home = home();
        install(ALIPAY);
        String no = choose(home.get(), R.id.lin_zfb);
        home.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog);
        Dialog delay = ShadowDialog.getLatestDialog();
        // Two taps on the right button leave the row with needCheck true, which hands the order to
        // the background check.
        delay.findViewById(R.id.tv_right).performClick();
        delay.findViewById(R.id.tv_right).performClick();
        assertEquals("alipay|dqrbx|点券红宝箱|12.8|true|0", row(no));

        server.markPaid(no);
        // The started service is taken from the app's record and run by hand through a
        // ServiceController.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyBackCheckService.class.getName(), start.getComponent().getClassName());
        ServiceController<MyBackCheckService> service = Robolectric.buildService(MyBackCheckService.class, start).create().startCommand(0, 1);
        // The service stops itself once its check is done.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        SqliteDo sqliteDo = new SqliteDo(app);
        // No order is left needing a check, the paid order is waiting to be opened, and
        // my.activity.fresh has been broadcast.
        assertNull(sqliteDo.getNeedCheckList());
        assertEquals(no, sqliteDo.getNeedDoLottyList().get(0).getOrderNum());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "my.activity.fresh".equals(i.getAction())));
    }

    /** Opens the selected box's pay dialog on the home screen and picks a pay method; the order number. */
    private String choose(MainActivity main, int payMethod) {
        click(main, R.id.image_open);
        ShadowDialog.getLatestDialog().findViewById(payMethod).performClick();
        // isCheck becomes true once the order is placed, so getorderNumber is set when it is read.
        waitFor(() -> main.getHelper().isCheck());
        return main.getHelper().getorderNumber();
    }

    /** Buys the 30-point pack, comes back unpaid and waits out the delay dialog's check, paid meanwhile or not. */
    private Dialog payUnpaidAndWait(ActivityController<JfCourtActivity> shop, boolean paidMeanwhile) {
        click(shop.get(), R.id.pay_btn);
        waitFor(() -> shop.get().getHelper().isCheck());
        shop.pause().resume();
        // Both conditions are checked because the latest dialog may still be the first round's
        // dismissed delay dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog delay = ShadowDialog.getLatestDialog();
        // The right button starts the recheck; when paidMeanwhile is set, the order is marked paid
        // after that tap and before the clock moves.
        delay.findViewById(R.id.tv_right).performClick();
        if (paidMeanwhile) {
            server.markPaid(shop.get().getHelper().getorderNumber());
        }
        // Moves the main looper's clock on 61 seconds, past the recheck's delay, so the posted
        // recheck runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // content shows delay_content_hint while the check is waiting, and the result text
        // replaces it.
        waitFor(() -> !text(delay, R.id.content).equals(app.getString(R.string.delay_content_hint)));
        return delay;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The pay page the helper's web view was told to load. */
    private static String page(PayHelper helper) throws Exception {
        return shadowOf(web(helper)).getLastLoadedUrl();
    }

    private static WebView web(PayHelper helper) throws Exception {
        // webView is a private field of PayHelper, so it is read through reflection.
        Field field = PayHelper.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(helper);
    }

    /** The latest stored order row with this number: payType|wareCode|wareName|orderPrice|needCheck|status. */
    private String row(String orderNo) {
        // Each call opens its own helper and closes the database afterwards, so nothing stays open
        // between calls.
        SQLiteDatabase db = new OrderDBHelper(app).getReadableDatabase();
        // orderNo is bound as a parameter; ordering by Id descending picks the newest row if a
        // number repeats, and the method returns null when no row matches.
        try (Cursor c = db.rawQuery("select payType,wareCode,wareName,orderPrice,needCheck,status from " + OrderDBHelper.TABLE_NAME
                + " where orderNum = ? order by Id desc limit 1", new String[]{orderNo})) {
            // orderPrice is read as a float, so 12.8 prints as "12.8", and status is read as an
            // int.
            return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getFloat(3) + "|" + c.getString(4) + "|" + c.getInt(5) : null;
        } finally {
            db.close();
        }
    }
}
