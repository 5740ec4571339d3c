package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintsTest extends AppTestBase {

    /** Customer service's complaint entry: asks for a login first, then opens the complaint kinds. */
    private ComejzjleadxActivity loginAndOpenComplaints() {
        click(startToMain(), R.id.kefu);
        RqezueoqlActivity service = next(RqezueoqlActivity.class);
        click(service, R.id.wyts);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        RegisterActivity reg = fillIn(next(RegisterActivity.class), "13900000000", "pw");
        waitFor(reg::isFinishing);
        shadowOf(service).receiveResult(new Intent(service, RegisterActivity.class),
                shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        click(service, R.id.wyts);
        return next(ComejzjleadxActivity.class);
    }

    private static void type(Activity form, int id, String text) {
        EditText field = (EditText) form.findViewById(id);
        if (field != null) {
            field.setText(text);
        }
    }

    private View historyRow(ComejzjleadxActivity kinds, int position) {
        click(kinds, R.id.complains);
        ListView list = (ListView) next(ComehzllemaActivity.class).findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void fileEachKindThenSeeTheReply() {
        ComejzjleadxActivity kinds = loginAndOpenComplaints();
        int[] kindIds = {R.id.type_1, R.id.type_2, R.id.type_3};
        for (int kind : kindIds) {
            click(kinds, kind);
            ComeujzooeActivity form = next(ComeujzooeActivity.class);
            click(form, R.id.upload);
            assertEquals(kind == R.id.type_3 ? "联系方式不能为空！" : "订单号不能为空!", ShadowToast.getTextOfLatestToast());
            type(form, R.id.ddh, "20240101");
            type(form, R.id.lxfs, "13900000000");
            type(form, R.id.detail, "没有到账");
            click(form, R.id.upload);
            waitFor(() -> "投诉已提交，请等待客服处理".equals(ShadowToast.getTextOfLatestToast()));
        }

        TextView status = (TextView) historyRow(kinds, 0).findViewById(R.id.from);
        assertEquals("处理中", status.getText().toString());

        server.answerComplaint("1", "已为您补发奖励");
        status = (TextView) historyRow(kinds, 0).findViewById(R.id.from);
        assertEquals("点击查询", status.getText().toString());
        status.performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("已为您补发奖励", ((TextView) reply.findViewById(R.id.content)).getText().toString());
    }
}
