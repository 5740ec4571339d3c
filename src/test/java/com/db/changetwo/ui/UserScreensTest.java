/*
 * Covers the account and support screens reached from the main screen's kefu button. Registering
 * finishes with result 1, while a second login with a wrong password stays open with a toast. The
 * next launch logs in with the saved phone and password. Customer service shows the version, the
 * QQ and phone links, the FAQ list and the way to the login screen.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserScreensTest extends AppTestBase {

    private CustomerServiceActivity openService(MainActivity main) {
        click(main, R.id.kefu);
        return next(CustomerServiceActivity.class);
    }

    @Test
    public void registerThenLogInAgainAtNextStart() {
        CustomerServiceActivity service = openService(startToMain());
        click(service, R.id.dl);
        RegisterActivity reg = fillIn(next(RegisterActivity.class), "13800000000", "pw1");
        waitFor(reg::isFinishing);
        // A successful registration finishes with result code 1.
        assertEquals(1, shadowOf(reg).getResultCode());

        click(service, R.id.dl);
        RegisterActivity wrong = fillIn(next(RegisterActivity.class), "13800000000", "other");
        // Same phone, different password: the server turns it down and the screen stays open.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Because the phone and password are saved, the next start shows ID:10001 instead of the
        // guest id.
        assertFalse(wrong.isFinishing());

        // the next start sends the saved phone and password and shows the user's id
        assertEquals("ID:10001", ((TextView) startToMain().findViewById(R.id.yhid)).getText().toString());
    }

    @Test
    public void customerServiceLinksVersionAndFaq() {
        CustomerServiceActivity service = openService(startToMain());
        assertEquals("-  1.2.0  -", ((TextView) service.findViewById(R.id.version)).getText().toString());

        click(service, R.id.ll_service_qq);
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // Each regex allows either of two QQ numbers or phone numbers, so the test holds whichever
        // one the config supplies.
        assertTrue(qq.getDataString().matches("mqqwpa://im/chat\\?chat_type=wpa&uin=1000[12]&version=1"));
        click(service, R.id.ll_service_dh);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().matches("tel:400000000[12]"));

        click(service, R.id.cjwt);
        CommonProblemActivity faq = next(CommonProblemActivity.class);
        RecyclerView list = (RecyclerView) faq.findViewById(R.id.recyclerview);
        // The FAQ list holds three entries, and the first one's question is checked.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView question = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.question);
        assertEquals("支付成功后没有收到奖励怎么办？", question.getText().toString());

        click(service, R.id.dl);
        next(RegisterActivity.class);
    }
}
