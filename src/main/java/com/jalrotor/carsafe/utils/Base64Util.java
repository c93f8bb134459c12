package com.jalrotor.carsafe.utils;

import android.util.Base64;

/**
 * Base64 encoding for the OCR upload.
 */
public class Base64Util {

    /** Standard Base64 on one line, with padding. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
