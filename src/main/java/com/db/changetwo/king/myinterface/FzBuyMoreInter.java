/*
 * Callback interface with one no-argument method for implementers to define.
 */
package com.db.changetwo.king.myinterface;

public interface FzBuyMoreInter {
    public void fzBuyMore();
}
