/*
 * Setup contract like the fragment one, but initView takes no view.
 */
package com.db.changetwo.inerfac;

public interface BaseViewInterface {
    void initView();

    void initData();
}
