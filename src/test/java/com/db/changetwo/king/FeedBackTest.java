package com.db.changetwo.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.daishua.ui.TcPayActivity;
import com.db.changetwo.king.view.FeedBackActivity;
import com.db.changetwo.king.view.FeedBackLookActivity;
import com.db.changetwo.king.view.FeedBackStateActivity;
import com.db.changetwo.king.view.HistoryActivity;
import com.db.changetwo.king.view.UseHelpActivity;
import com.db.changetwo.util.APPDatasUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedBackTest extends AppTestBase {

    @Test
    public void submitFeedbackAndReadTheReply() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.feedback_pay);
        FeedBackStateActivity state = next(FeedBackStateActivity.class);
        // The tapped kind's label arrives on the form as its tag.
        assertEquals("充值问题", ((TextView) state.findViewById(R.id.fb_stats_tag)).getText().toString());
        click(state, R.id.fb_stats_commit);
        // An empty description fails before any request is sent.
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        send(state);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A new complaint shows as in progress until the server answers it.
        assertEquals("处理中", replyRow(replies(feedback, 1), 0, null).getText().toString());
        // Answers complaint 1, the only one filed so far; replies() reopens the list so it loads
        // again.
        server.answerComplaint("1", "已为您补发");
        TextView reply = replyRow(replies(feedback, 1), 0, null);
        assertEquals("查看结果", reply.getText().toString());
        // Tapping an answered row opens a dialog holding the reply text.
        reply.performClick();
        assertEquals("已为您补发", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.feedback_values)).getText().toString());

        // the answered row's view, reused for one still open, can't be tapped
        click(feedback, R.id.feedback_pay);
        send(next(FeedBackStateActivity.class));
        ListView list = replies(feedback, 2);
        // Row 0's layout, reached as the parent of its state view, is passed back as the recycled
        // view for row 1.
        View answered = (View) replyRow(list, 0, null).getParent();
        TextView open = replyRow(list, 1, answered);
        assertEquals("处理中", open.getText().toString());
        // No click listener may survive from the answered row into the open one.
        assertFalse(open.hasOnClickListeners());
    }

    @Test
    public void historyListsTheOrderNumbers() {
        install("com.tencent.mm");
        APPDatasUtil.setId(app, "10001");
        // A logged-in user with the package installed is needed before pay creates an order.
        startToMain();
        Intent buy = new Intent(app, TcPayActivity.class).putExtra("name", "铭文套餐一").putExtra("price", 75f).putExtra("wareCode", "tc_mw_1");
        click(Robolectric.buildActivity(TcPayActivity.class, buy).setup().get(), R.id.pay);
        // The order number on the server is what the history is expected to list.
        waitFor(() -> server.lastOrderNo() != null);
        // Clears the payment handoff, so next() below finds the history screen.
        shadowOf(app).clearNextStartedActivities();

        Intent intent = new Intent(app, FeedBackStateActivity.class).putExtra("from", "充值问题").putExtra("tagcode", "1");
        // The order title opens the history of this user's orders.
        click(Robolectric.buildActivity(FeedBackStateActivity.class, intent).setup().get(), R.id.feedbackstates_title_order);
        ListView history = (ListView) next(HistoryActivity.class).findViewById(R.id.history);
        // Loads after the screen opens; exactly the one order placed above is expected.
        waitFor(() -> history.getAdapter().getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(server.lastOrderNo(), ((TextView) row.findViewById(R.id.his_item_orderno)).getText().toString());
    }

    @Test
    public void helpOpensTheAnswerOfAQuestion() {
        ListView help = (ListView) Robolectric.buildActivity(UseHelpActivity.class).setup().get().findViewById(R.id.usehelp_lv);
        String[] answers = app.getResources().getStringArray(R.array.problem_state);
        // One row per entry of the problem array.
        assertEquals(app.getResources().getStringArray(R.array.problem).length, help.getAdapter().getCount());
        help.getAdapter().getView(1, null, help).findViewById(R.id.problem_item_layout).performClick();
        // Drawn again with a fresh view after the tap, so the expanded state must be kept by the
        // adapter and not by the old view.
        TextView answer = (TextView) help.getAdapter().getView(1, null, help).findViewById(R.id.problem_item_state);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(answers[1], answer.getText().toString());
    }

    private void send(FeedBackStateActivity state) {
        ((EditText) state.findViewById(R.id.fb_stats_description)).setText("支付后没有到账");
        ((EditText) state.findViewById(R.id.fb_stats_phone)).setText("13800000000");
        click(state, R.id.fb_stats_commit);
        // The form closes itself on success, so waiting for finishing means the submission has
        // completed.
        waitFor(state::isFinishing);
    }

    /** Opens the replies from the feedback screen once it lists count of them. */
    private ListView replies(Activity feedback, int count) {
        click(feedback, R.id.feedback_look);
        ListView list = (ListView) next(FeedBackLookActivity.class).findViewById(R.id.feedback_look_listview);
        // The count is awaited because the list fills from the server after the screen opens.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The state view of a reply, drawn into the given recycled row view or a new one. */
    private static TextView replyRow(ListView list, int position, View recycled) {
        // With null the adapter inflates a new row; otherwise the given view is reused as
        // convertView.
        return (TextView) list.getAdapter().getView(position, recycled, list).findViewById(R.id.fb_look_values);
    }
}
