package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

import java.io.IOException;

/** Stand-in for okhttplib's success/failure callback; called on the main thread. */
public interface Callback {
    void onSuccess(HttpInfo info) throws IOException;

    void onFailure(HttpInfo info) throws IOException;
}
