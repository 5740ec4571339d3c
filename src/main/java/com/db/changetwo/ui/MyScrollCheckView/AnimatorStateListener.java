/*
 * Callback AnimatorCenter uses to report movement start (false) and end (true).
 */
package com.db.changetwo.ui.MyScrollCheckView;

/**
 * @功能 动画状态监听
 */
public interface AnimatorStateListener {
    void changeState(boolean boo);
}
