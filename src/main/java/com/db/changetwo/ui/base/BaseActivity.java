/*
 * Common start for screens: after the platform onCreate it stores the activity as mContext and
 * then runs the subclass's initView and then initData, so initData can use views that initView
 * found.
 */
package com.db.changetwo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.db.changetwo.inerfac.BaseViewInterface;

/**
 * Base of the screens: subclasses set their layout before super.onCreate, which then sets
 * mContext and runs initView() and initData().
 */
public abstract class BaseActivity extends FragmentActivity implements BaseViewInterface {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
        initData();
    }
}
