/*
 * Creates the PayHelper before the base onCreate runs, so anything the base onCreate triggers
 * already sees a non-null helper. Each onResume asks the helper whether a check is pending and, if
 * so, runs its async query against getQureyURL. onDestroy releases the helper's item.
 */
package com.db.changetwo.ui.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.db.changetwo.ui.base.BaseActivity;

/**
 * Base of the screens that pay: owns the screen's PayHelper and, when the user comes back from
 * the pay app or page, asks the pay server about the open order.
 */
public abstract class PayActivity extends BaseActivity {
    private PayHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        helper = new PayHelper(this);
        super.onCreate(savedInstanceState);
    }

    public PayHelper getHelper() {
        return helper;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getHelper().isCheck()) {
            getHelper().requreHttpAsync(getHelper().getQureyURL(), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getHelper().destoryItem();
    }
}
