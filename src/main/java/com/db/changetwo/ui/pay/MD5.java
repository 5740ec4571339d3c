/*
 * Hashes text with one static call. Any exception is printed and becomes an empty string, so
 * callers must treat "" as failure.
 */
package com.db.changetwo.ui.pay;

import java.security.MessageDigest;

/**
 * MD5 hex digest (32 lower-case hex digits) of a string's UTF-8 bytes.
 */
public class MD5 {

    public static String getDigest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255, so each byte gives exactly two
                // digits: -1 gives ff and 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
