package com.db.changetwo.daishua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.daishua.ui.MoreDetailActivity;
import com.db.changetwo.daishua.ui.TcDetailActivity;
import com.db.changetwo.daishua.ui.TcPayActivity;
import com.db.changetwo.ui.MainActivity;
import com.db.changetwo.ui.RegisterActivity;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.sqlite.SqliteDo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class DsTest extends AppTestBase {

    @Test
    public void paidPackageIsRecordedWithAFreeRedBox() {
        install("com.tencent.mm");
        // A saved id makes the user count as logged in, so the pay tap is not refused as in the
        // second test.
        APPDatasUtil.setId(app, "10001");
        MainActivity main = startToMain();
        click(main, R.id.lin_ds);
        View ds = main.getSupportFragmentManager().findFragmentByTag("dsFragment").getView();
        ds.findViewById(R.id.moredetail).performClick();
        // The full list must hold more than nine packages.
        assertTrue(rows(next(MoreDetailActivity.class).getWindow().getDecorView()).getAdapter().getItemCount() > 9);
        rows(ds).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bk).performClick();
        TcDetailActivity detail = next(TcDetailActivity.class);
        click(detail, R.id.contact);
        // Contact starts an activity for a chat URI; only its prefix is checked.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
        rows(detail.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tc_content).performClick();

        // The pay screen is started after the tap rather than at once, so the test waits for the
        // recorded start and builds that activity itself.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<TcPayActivity> pay = Robolectric.buildActivity(TcPayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ((TextView) pay.get().findViewById(R.id.zh)).setText("player01");
        ((TextView) pay.get().findViewById(R.id.mima)).setText("secret");
        ((TextView) pay.get().findViewById(R.id.qufu)).setText("微信安卓区");
        click(pay.get(), R.id.pay);
        // A recorded start marks that the app handed off to a payment app; Robolectric launches
        // nothing.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Marked paid between leaving and returning, so the check made on resume finds it paid.
        server.markPaid(server.lastOrderNo());
        pay.pause().resume();
        waitFor(() -> app.getString(R.string.hint_ds_buy_success).equals(ShadowToast.getTextOfLatestToast()));
        // Non-null means the paid package left a dqrbx box waiting to be opened.
        assertNotNull(new SqliteDo(app).getNeedDoLottyList("dqrbx"));
    }

    @Test
    public void payNeedsLoginAndAPaidOrder() throws Exception {
        install("com.tencent.mm");
        startToMain(); // saves the config the pay screen reads
        // Drops the starts made while reaching the main screen, so next() below sees only the
        // registration screen.
        shadowOf(app).clearNextStartedActivities();
        Intent intent = new Intent(app, TcPayActivity.class).putExtra("name", "铭文套餐一").putExtra("price", 75f).putExtra("wareCode", "tc_mw_1");
        Robolectric.buildActivity(TcPayActivity.class, intent).setup().get().findViewById(R.id.pay).performClick();
        assertEquals("请先注册或者登陆", ShadowToast.getTextOfLatestToast());
        next(RegisterActivity.class);
        // No order may be created while the user is not logged in.
        assertNull(server.lastOrderNo());

        APPDatasUtil.setId(app, "10001");
        ActivityController<TcPayActivity> pay = Robolectric.buildActivity(TcPayActivity.class, intent).setup();
        click(pay.get(), R.id.pay);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        pay.pause().resume();
        // An unpaid order on return shows the delay dialog and stores no box.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog);
        assertNull(new SqliteDo(app).getNeedDoLottyList("dqrbx"));

        // a paid order that can't be recorded says so
        shadowOf(app).clearNextStartedActivities();
        pay = Robolectric.buildActivity(TcPayActivity.class, intent).setup();
        click(pay.get(), R.id.pay);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        server.markPaid(server.lastOrderNo());
        TestScheduler io = new TestScheduler();
        // Every io-scheduler task now waits in io until triggerActions, so the proxy can be broken
        // before the queued call runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            pay.pause().resume();
            TcPayActivity paid = pay.get();
            // Waits until the helper's check flag clears, so only the queued io work remains.
            waitFor(() -> !paid.getHelper().isCheck());
            proxyToAClosedPort();
            // Runs the queued work against the unreachable proxy, so it fails and the
            // network-error toast follows.
            io.triggerActions();
        } finally {
            // Always reset, so later tests get the real io scheduler back.
            RxJavaPlugins.reset();
        }
        waitFor(() -> app.getString(R.string.neterror).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView rows(View view) {
        return (RecyclerView) view.findViewById(R.id.recyclerView);
    }
}
