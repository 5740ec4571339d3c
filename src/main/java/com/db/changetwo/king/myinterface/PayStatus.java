/*
 * Callback with separate no-argument hooks for payment success and payment failure.
 */
package com.db.changetwo.king.myinterface;

public interface PayStatus {
    void paySuccessful();
    void payFail();
}
