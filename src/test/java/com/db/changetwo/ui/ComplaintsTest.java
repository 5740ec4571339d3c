package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class ComplaintsTest extends AppTestBase {

    /** Customer service's complaint entry: asks for a login first, then opens the complaint kinds. */
    private ComplainActivity loginAndOpenComplaints() {
        click(startToMain(), R.id.kefu);
        CustomerServiceActivity service = next(CustomerServiceActivity.class);
        click(service, R.id.wyts);
        // A user who has not logged in is turned back with a toast and the register screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        RegisterActivity reg = fillIn(next(RegisterActivity.class), "13900000000", "pw");
        waitFor(reg::isFinishing);
        // Calls onActivityResult on the service screen with the code and data the register screen
        // set.
        shadowOf(service).receiveResult(new Intent(service, RegisterActivity.class),
                shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        // With the login result delivered, the same button now opens the kinds.
        click(service, R.id.wyts);
        return next(ComplainActivity.class);
    }

    private static void type(Activity form, int id, String text) {
        EditText field = (EditText) form.findViewById(id);
        // A form without this field gives null, and the text is skipped.
        if (field != null) {
            field.setText(text);
        }
    }

    private ListView history(ComplainActivity kinds) {
        click(kinds, R.id.complains);
        ListView list = (ListView) next(ComplainsHistoryActivity.class).findViewById(R.id.listview);
        // The adapter is set only after the server answers.
        waitFor(() -> list.getAdapter() != null);
        // Three entries, one per kind filed in fileEachKindThenSeeTheReply.
        assertEquals(3, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void fileEachKindThenSeeTheReply() {
        ComplainActivity kinds = loginAndOpenComplaints();
        // a form opened again after another kind was chosen keeps its own kind
        click(kinds, R.id.type_2);
        // Keeps kind 2's intent, chooses kind 3, then builds a form from the kept intent; the
        // fragment tagged two shows it still opens kind 2.
        Intent second = shadowOf(app).getNextStartedActivity();
        click(kinds, R.id.type_3);
        // Drops kind 3's start so next() in the loop sees only the form it opens.
        shadowOf(app).clearNextStartedActivities();
        ComplainsDetailActivity again = Robolectric.buildActivity(ComplainsDetailActivity.class, second).setup().get();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("two"));

        int[] kindIds = {R.id.type_1, R.id.type_2, R.id.type_3};
        for (int kind : kindIds) {
            click(kinds, kind);
            ComplainsDetailActivity form = next(ComplainsDetailActivity.class);
            click(form, R.id.upload);
            // The first empty field reported differs: kind 3 asks for contact details, the others
            // for an order number.
            assertEquals(kind == R.id.type_3 ? "联系方式不能为空！" : "订单号不能为空!", ShadowToast.getTextOfLatestToast());
            fill(form);
            click(form, R.id.upload);
            // The success toast follows the server's reply, so it is awaited.
            waitFor(() -> "投诉已提交，请等待客服处理".equals(ShadowToast.getTextOfLatestToast()));
        }

        ListView list = history(kinds);
        View first = list.getAdapter().getView(0, null, list);
        // Entries are numbered from 1.
        assertEquals("1", ((TextView) first.findViewById(R.id.num)).getText().toString());
        // Only a leading 20 of the date is checked.
        assertTrue(((TextView) first.findViewById(R.id.date)).getText().toString().startsWith("20"));
        assertEquals("处理中", ((TextView) first.findViewById(R.id.from)).getText().toString());

        // Answers entry 1; history() reopens the list so it loads again.
        server.answerComplaint("1", "已为您补发奖励");
        list = history(kinds);
        View answered = list.getAdapter().getView(0, null, list);
        TextView status = (TextView) answered.findViewById(R.id.from);
        assertEquals("点击查询", status.getText().toString());
        status.performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("已为您补发奖励", ((TextView) reply.findViewById(R.id.content)).getText().toString());

        // the answered row's view, reused for one still open, is plain again
        status = (TextView) list.getAdapter().getView(1, answered, list).findViewById(R.id.from);
        assertEquals("处理中", status.getText().toString());
        assertFalse(status.hasOnClickListeners());
        // The underline put on the answered row's status must be gone as well.
        assertEquals(0, status.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void leavingWhileAComplaintIsSentIsQuiet() {
        ComplainActivity kinds = loginAndOpenComplaints();
        TestScheduler io = new TestScheduler();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // Errors with no subscriber to receive them are collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            for (int kind : new int[]{R.id.type_1, R.id.type_2, R.id.type_3}) {
                click(kinds, kind);
                ActivityController<ComplainsDetailActivity> form = nextController(ComplainsDetailActivity.class);
                fill(form.get());
                click(form.get(), R.id.upload);
                // The form is destroyed while its upload is still queued.
                form.pause().stop().destroy();
                // Only now does the upload run, after its form is gone.
                io.triggerActions();
                // Runs main-thread callbacks, which must meet the destroyed form without raising
                // errors.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty list means no error went unhandled.
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    private static void fill(Activity form) {
        // The same values suit every kind; fields a form lacks are skipped by type().
        type(form, R.id.ddh, "20240101");
        type(form, R.id.lxfs, "13900000000");
        type(form, R.id.detail, "没有到账");
    }
}
