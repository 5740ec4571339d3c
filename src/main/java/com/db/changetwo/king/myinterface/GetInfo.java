/*
 * Callback that signals whether an operation succeeded or failed, with no payload.
 */
package com.db.changetwo.king.myinterface;

public interface GetInfo {
    void successful();
    void fail();
}
