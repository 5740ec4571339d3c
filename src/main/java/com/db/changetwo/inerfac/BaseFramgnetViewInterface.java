/*
 * Setup contract for fragments: initView takes a root View, initData takes nothing.
 */
package com.db.changetwo.inerfac;

import android.view.View;

public  interface BaseFramgnetViewInterface {
    void initView(View view);

    void initData();
}
