/*
 * Shows that a box paid for on the inscription fragment is credited through MainActivity. The
 * fragment is attached with MainActivity as its click interface, and its red box opens the pay
 * dialog. Once the server marks the order paid and the activity resumes, the won-piece dialog
 * shows the inscription box's piece.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.ui.dialog.MyGiftOneDialog;
import com.db.changetwo.ui.fragment.MwFragment;
import com.db.changetwo.ui.pay.MyDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class InscriptionTest extends AppTestBase {

    @Test
    public void boxBoughtOnInscriptionPageHandedToMain() {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        install("com.eg.android.AlipayGphone");

        // The fragment is made and swapped in by hand; setClickinterface sends its clicks to main,
        // whose helper owns the order.
        MwFragment mw = new MwFragment();
        mw.setClickinterface(main);
        main.switchContent(mw, "mwFragment");
        // getView stays null until the fragment transaction has run.
        waitFor(() -> mw.getView() != null);
        mw.getView().findViewById(R.id.lin_red).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof MyDialog);
        pay.findViewById(R.id.lin_zfb).performClick();

        server.markPaid(main.getHelper().getorderNumber());
        controller.pause().resume();
        // Resuming runs the return check; for a paid order it opens the gift dialog
        // asynchronously, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyGiftOneDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        assertEquals("铭文红宝箱碎片", ((TextView) gift.findViewById(R.id.text)).getText().toString());
    }
}
