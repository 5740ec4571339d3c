/*
 * Drives the gift screens end to end against the test server. buyPaidBox pays for the home
 * screen's selected box through Alipay, marks that order paid on the server and resumes the
 * activity so the return check credits it. The tests then read the purchase history, the won
 * pieces and the reward records that result. The coupon test registers a user and grants a coupon
 * level on the server. It then walks one coupon through a failed fetch, a fetched discount,
 * copying its key through the page's JS bridge, and a second tap that reports it used.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftsTest extends AppTestBase {

    /** Buys the 点券 tab's selected box with Alipay; the test marks the order paid and the user comes back. */
    private MainActivity buyPaidBox() {
        // Without the Alipay package installed the pay flow stops at an install prompt, as the tip
        // dialog test in OtherHomeTest shows.
        install("com.eg.android.AlipayGphone");
        ActivityController<MainActivity> main = home();
        click(main.get(), R.id.image_open);
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_zfb).performClick();
        // The order number exists only once the pay option has been picked, so marking it paid
        // must follow that click; the pause and resume then run the return check.
        server.markPaid(main.get().getHelper().getorderNumber());
        main.pause().resume();
        // isCheck turns false once the return check has settled the order; returning earlier could
        // let the callers read an empty history.
        waitFor(() -> !main.get().getHelper().isCheck());
        return main.get();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds the row straight from the adapter with no recycled view, so it works whether or
        // not the ListView was ever laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseHistoryListsThePaidOrder() {
        MainActivity main = buyPaidBox();
        click(main, R.id.payhistory);
        ListView list = (ListView) next(BuyHistoryActivity.class).findViewById(R.id.listview);
        // Exactly one row, the single paid order; 12.8元 is the same price PayHelperTest sends as
        // orderamt=1280 cents.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("点券红宝箱", rowText(list, 0, R.id.name));
        assertEquals("12.8元", rowText(list, 0, R.id.money));
    }

    @Test
    public void myGiftsShowTheWonBox() {
        MainActivity main = buyPaidBox();
        click(main, R.id.mygift);
        MyGiftActivity gifts = next(MyGiftActivity.class);
        // One paid opening leaves one piece, so the piece count reads "1".
        assertEquals("1", ((TextView) gifts.findViewById(R.id.tv_bxsp)).getText().toString());

        // gifts stays the current screen, so each click on it opens a new activity that next picks
        // up.
        click(gifts, R.id.check_gift);
        ListView records = (ListView) next(RewardActivity.class).findViewById(R.id.listview);
        assertEquals("点券红宝箱碎片", rowText(records, 0, R.id.name));

        click(gifts, R.id.layout_bxsp);
        LinearLayout pieces = (LinearLayout) next(BxspActivity.class).findViewById(R.id.add_layout);
        assertEquals("1", ((TextView) pieces.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void couponOfTheUsersLevelGotCheckedOpenedThenUsed() throws Exception {
        click(startToMain(), R.id.kefu);
        CustomerServiceActivity service = next(CustomerServiceActivity.class);
        click(service, R.id.dl);
        RegisterActivity reg = fillIn(next(RegisterActivity.class), "13700000000", "pw");
        // The coupon level is granted only after registration has finished, so the grant goes to
        // the user just logged in.
        waitFor(reg::isFinishing);
        server.giveCouponLevel("10001", 1);
        click(startToMain(), R.id.mygift);
        MyGiftActivity gifts = next(MyGiftActivity.class);

        // with the coupon service down no key is saved, and the coupon says so; the failed
        // request runs on the test's thread, so it can't outlast the outage
        proxyToAClosedPort();
        // With the io scheduler swapped for trampoline, the coupon request runs inside the click,
        // so the failure is recorded before the proxy is pointed back at the server.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        click(gifts, R.id.layout_yhq);
        YhqActivity down = next(YhqActivity.class);
        // reset clears every scheduler hook, so later requests are asynchronous again.
        RxJavaPlugins.reset();
        // With no key saved, the third coupon row is still visible, and tapping it gives the toast
        // asserted next.
        assertEquals(View.VISIBLE, down.findViewById(R.id.layout_yhq_3).getVisibility());
        click(down, R.id.layout_yhq_3);
        assertEquals("未获取到优惠券,可联系客服进行获取", ShadowToast.getTextOfLatestToast());

        // Routes traffic through the test server again, so the next fetch succeeds.
        server.useAsProxy();
        click(gifts, R.id.layout_yhq);
        YhqActivity coupons = next(YhqActivity.class);
        TextView discount = (TextView) coupons.findViewById(R.id.discount);
        // The discount arrives asynchronously; the test accepts any single digit from 5 to 8.
        waitFor(() -> discount.getText().toString().matches("[5-8]"));

        click(coupons, R.id.layout_yhq_3);
        WebViewActivity page = next(WebViewActivity.class);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view));
        // the host's web view loads the page, whose button hands the key to the JS bridge
        String html;
        // Robolectric's WebView neither renders nor runs script, so the test fetches the loaded
        // page itself.
        try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the first single-quoted argument of the page's copyToAndroid call, without the
        // quotes.
        Matcher key = Pattern.compile("android\\.copyToAndroid\\('([^']+)'\\)").matcher(html);
        // The key is then handed to the object registered as "android" exactly as the page's
        // button would, and that object is the WebViewActivity itself.
        assertTrue(key.find());
        ((WebViewActivity) web.getJavascriptInterface("android")).copyToAndroid(key.group(1));
        // Idling the main looper runs the toast and clipboard work posted by the bridge call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key.group(1), clip.getText().toString());

        // A second tap after the key was taken: the server now reports the coupon used, and the
        // toast comes asynchronously.
        click(coupons, R.id.layout_yhq_3);
        waitFor(() -> "该优惠券已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
