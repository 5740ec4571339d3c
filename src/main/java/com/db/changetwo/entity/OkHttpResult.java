/*
 * Mutable result pair with public fields, written and read directly.
 */
package com.db.changetwo.entity;

/**
 * Result of a blocking request: isSuccess tells whether a 2xx answer came, msg holds its body.
 */
public class OkHttpResult {

    public boolean isSuccess;
    public String msg;

}
