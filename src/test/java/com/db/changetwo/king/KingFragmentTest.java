package com.db.changetwo.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.ui.MainActivity;
import com.db.changetwo.ui.dialog.MyBuyMoreDialog;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.util.sqlite.SqliteDo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KingFragmentTest extends AppTestBase {
    /**
     * Set by openAssistTab; pause and resume on it imitate returning from a payment app.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the fragment tagged kingFragment.
     */
    private View king;

    @Test
    public void setUpBuyFeatureAndStartNotification() {
        openAssistTab();
        king.findViewById(R.id.details_type_layout).performClick();
        // Index 1 of the type picker gives the label asserted below.
        pick(1);
        assertEquals("微信安卓区", text(R.id.details_type_tv));
        ((EditText) king.findViewById(R.id.details_area_et)).setText("安卓1区");
        ((EditText) king.findViewById(R.id.details_name_et)).setText("玩家");
        row(1).findViewById(R.id.tv_jv).performClick();
        pick(2);
        // Index 2 of row 1's ratio picker shows as 40%.
        assertEquals("40%", ((TextView) row(1).findViewById(R.id.tv_jv)).getText().toString());

        buyRow(1, true);
        // The toast appears only once the resumed screen finds the order paid.
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row(1).findViewById(R.id.details_tag_s).isSelected());
        // After a purchase the screen offers a further package in MyBuyMoreDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyBuyMoreDialog);

        king.findViewById(R.id.details_open).performClick();
        // Posted with id 1 and the ongoing flag, so it stays until the app cancels it.
        Notification n = shadowOf(notifications()).getNotification(1);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        king.findViewById(R.id.details_open).performClick();
        // A second tap cancels it, leaving no notifications.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void notificationNeedsTypeAreaNameAndAPaidFeatureOn() {
        openAssistTab();
        // Each missing input stops the open button with its own toast, checked in the order type,
        // region, name, then a paid feature.
        open("请选择账号类型");
        king.findViewById(R.id.details_type_layout).performClick();
        pick(0);
        open("请输入游戏区服");
        ((EditText) king.findViewById(R.id.details_area_et)).setText("安卓1区");
        open("请输入游戏名称");
        ((EditText) king.findViewById(R.id.details_name_et)).setText("玩家");
        buyRow(1, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyPayDelayDialog);
        // An unpaid order leaves the switch off, so the open button still refuses.
        assertFalse(row(1).findViewById(R.id.details_tag_s).isSelected());
        open("请至少选择一项");
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void svipRenewalAfterABuySwitchesAllButTheSecretOneAndAddsAGreenBox() {
        openAssistTab();
        buyRow(1, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyBuyMoreDialog);
        // Confirming the offer opens another pay dialog, which pay() then uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        pay(true);
        waitFor(() -> row(3).findViewById(R.id.details_tag_s).isSelected());
        // The bundle turns row 3 on but leaves row 4 off, and stores a dqgbx box in SqliteDo.
        assertFalse(row(4).findViewById(R.id.details_tag_s).isSelected());
        assertNotNull(new SqliteDo(app).getNeedDoLottyList("dqgbx"));
        row(0).findViewById(R.id.details_tag_s).performClick();
        // Lets work posted by the tap run before row 1 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(1).findViewById(R.id.details_tag_s).isSelected());
    }

    private void openAssistTab() {
        install("com.tencent.mm");
        main = home();
        click(main.get(), R.id.lin_fz);
        // The fragment exists only after the tab is clicked, so the lookup comes after the click.
        king = main.get().getSupportFragmentManager().findFragmentByTag("kingFragment").getView();
    }

    /** Taps an unbought row's switch and pays for it by WeChat. */
    private void buyRow(int position, boolean paid) {
        row(position).findViewById(R.id.details_tag_s).performClick();
        pay(paid);
    }

    /** Pays in the open pay dialog, the order marked paid or not, and comes back to the app. */
    private void pay(boolean paid) {
        // Clears earlier starts so the wait below sees only the handoff from this payment.
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_wx).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        if (paid) {
            server.markPaid(server.lastOrderNo());
        }
        main.pause().resume();
    }

    private void open(String toast) {
        king.findViewById(R.id.details_open).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void pick(int index) {
        // The pickers open in a PopupWindow; the latest one is the picker just tapped.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.dialog_picker)).setValue(index);
        popup.findViewById(R.id.dialog_sure).performClick();
    }

    private View row(int position) {
        ListView list = (ListView) king.findViewById(R.id.details_listview);
        // getChildAt indexes only the rows currently laid out, so a position past them gives null.
        return list.getChildAt(position);
    }

    private String text(int id) {
        return ((TextView) king.findViewById(id)).getText().toString();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
