/*
 * Covers BoxHomeActivity: the title bar height it picks for each screen, sharing to WeChat,
 * letting go of its receiver when destroyed, and the tip dialog's checks on the pay app and the
 * amount. Each test reaches the main screen with startToMain before it builds this screen.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.ui.dialog.MyShareDialog;
import com.db.changetwo.ui.dialog.MyTipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OtherHomeTest extends AppTestBase {

    private BoxHomeActivity open() {
        return Robolectric.buildActivity(BoxHomeActivity.class).setup().get();
    }

    private BoxHomeActivity openOn(String qualifiers) {
        // setQualifiers only affects activities built after it, so open must come after this call.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return open();
    }

    /** The title bar's height in dp: 56 in the large layout, 48 in the normal one, 40 in the small one. */
    private static int titleDp(Activity a) {
        // Turns the height in pixels back into dp; for example 168 px at xxhdpi, density 3, gives
        // 56.
        return Math.round(a.findViewById(R.id.title_relayout).getLayoutParams().height
                / a.getResources().getDisplayMetrics().density);
    }

    @Test
    public void layoutFollowsScreenHeight() {
        startToMain();
        // Both 640dp screens give different heights (48 at xxhdpi, 40 at hdpi), so the choice
        // depends on more than the dp height; in pixels those screens are 1920 and 960 tall.
        assertEquals(56, titleDp(openOn("w411dp-h731dp-xxhdpi")));
        assertEquals(48, titleDp(openOn("w360dp-h640dp-xxhdpi")));
        assertEquals(40, titleDp(openOn("w360dp-h640dp-hdpi")));
    }

    @Test
    public void shareToWeChatClosesTheDialog() {
        startToMain();
        ActivityController<BoxHomeActivity> screen = Robolectric.buildActivity(BoxHomeActivity.class).setup();
        BoxHomeActivity home = screen.get();
        // the background is decoded before the cover goes and the user id shows
        TextView id = home.findViewById(R.id.yhid);
        // The id appears only after the cover is gone, so the test waits for it before checking
        // the cover.
        waitFor(() -> id.getText().toString().matches("用户id:\\d+"));
        assertEquals(View.GONE, home.findViewById(R.id.cover).getVisibility());
        click(home, R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof MyShareDialog);
        share.findViewById(R.id.dialog_share_wx).performClick();
        assertFalse(share.isShowing());
        // leaving the screen lets go of its receiver
        screen.pause().stop().destroy();
        // After the full teardown, no MsgReceiver of this screen may still be registered.
        assertFalse(registered(BoxHomeActivity.MsgReceiver.class));
    }

    @Test
    public void tipChecksPayAppAndAmountLimits() {
        startToMain();
        BoxHomeActivity home = open();
        click(home, R.id.gif);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof MyTipDialog);
        EditText money = tip.findViewById(R.id.money);
        // With no Alipay installed, the first check fails whatever the amount.
        tip.findViewById(R.id.layout_3).performClick();
        assertEquals(home.getString(R.string.anzhuang_zfb_app), ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        // "2.999" is turned away with tip_morethanone and "3000" with tip_lessthanthree; both
        // bounds are checked only after the pay app check passes.
        money.setText("2.999");
        tip.findViewById(R.id.layout_3).performClick();
        assertEquals(home.getString(R.string.tip_morethanone), ShadowToast.getTextOfLatestToast());
        money.setText("3000");
        tip.findViewById(R.id.layout_3).performClick();
        assertEquals(home.getString(R.string.tip_lessthanthree), ShadowToast.getTextOfLatestToast());
        // "3" passes every check; the toast count is compared rather than the text, because the
        // last toast text would still be the earlier one.
        int shown = ShadowToast.shownToastCount();
        money.setText("3");
        tip.findViewById(R.id.layout_3).performClick();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
