/*
 * Callback interface run after the selected item changes.
 */
package com.db.changetwo.ui.MyScrollCheckView;

public interface ChangeTextListener {
    public void changeText();
}
