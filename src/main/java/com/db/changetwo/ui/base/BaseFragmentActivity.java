package com.db.changetwo.ui.base;

/**
 * Base of the screens that hold fragments; the same start as BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
