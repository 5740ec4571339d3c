package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

import java.io.IOException;

/** Stand-in for okhttplib's single-method callback; called on the main thread. */
public interface CallbackOk {
    void onResponse(HttpInfo info) throws IOException;
}
