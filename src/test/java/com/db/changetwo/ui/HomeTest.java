/*
 * Checks the home screen on first launch: the start notice, the first-launch gift dialog shown on
 * top of it, the rule dialog and the withdraw threshold toast. It also switches among four tab
 * fragments, each of which hides the previous one and sets the notice bar's visibility. A second
 * launch must show no new dialogs. A long press on the skin box opens its description dialog.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.ui.dialog.MyFirstDialog;
import com.db.changetwo.ui.dialog.MyItemIntroduceDialog;
import com.db.changetwo.ui.dialog.MyRuleDialog;
import com.db.changetwo.ui.dialog.MyStartDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsNoticeGiftRulesAndTabs() {
        MainActivity main = startToMain();
        // The start notice is the first dialog shown and the gift dialog is the latest, so the
        // gift dialog sits on top of the notice.
        Dialog start = ShadowDialog.getShownDialogs().get(0);
        assertTrue(start instanceof MyStartDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof MyFirstDialog);
        first.findViewById(R.id.recive).performClick();
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        // After the gift is received, the points counter reads 499.
        assertEquals("499", text(main, R.id.dqcount));
        // The select box is ticked before "now" is tapped; the check at the end shows that the
        // ticked notice does not come back.
        start.findViewById(R.id.startdialog_select_layout).performClick();
        start.findViewById(R.id.now).performClick();
        assertFalse(start.isShowing());

        click(main, R.id.rule);
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof MyRuleDialog);
        assertTrue(((TextView) rule.findViewById(R.id.content)).getText().toString().startsWith("1. 每次开启宝箱"));
        // The starting balance is below the withdraw amount, so the tap only gives a toast.
        click(main, R.id.tiqu);
        assertEquals("未达到提现数额", ShadowToast.getTextOfLatestToast());

        // The three arrays run in parallel (tab id, fragment tag, expected notice bar visibility);
        // the loop starts from the dq fragment and checks each newly shown fragment against the
        // one it hides.
        int[] tabs = {R.id.lin_fz, R.id.lin_ds, R.id.lin_skin, R.id.lin_dq};
        String[] tags = {"kingFragment", "dsFragment", "pfFragment", "dqFragment"};
        int[] notice = {View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE};
        Fragment before = main.getSupportFragmentManager().findFragmentByTag("dqFragment");
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(tags[i], shown.isVisible() && before.isHidden());
            assertEquals(notice[i], main.findViewById(R.id.msg_layout).getVisibility());
            before = shown;
        }

        // Next launch: the notice was ticked away and the gift is for the first launch only.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Comparing the dialog count from before the relaunch with the count after shows that
        // neither dialog reappears.
        startToMain();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void longPressOnSkinBoxShowsItsDescription() {
        MainActivity main = startToMain();
        // The skin tab is chosen first, so the long press lands on the image in the shown skin
        // fragment.
        click(main, R.id.lin_skin);
        main.findViewById(R.id.skinbox_image).performLongClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro instanceof MyItemIntroduceDialog);
        assertEquals("皮肤宝箱", ((TextView) intro.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) intro.findViewById(R.id.description)).getText().toString().startsWith("包含当前最新版本所有英雄和皮肤"));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
