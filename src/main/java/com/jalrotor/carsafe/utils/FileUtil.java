/*
 * Reads a whole file into memory by copying its stream through an 8 KB buffer, and closes the
 * stream whether the copy ends or throws.
 */
package com.jalrotor.carsafe.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File reading helpers.
 */
public class FileUtil {

    /** Reads the whole file into memory. */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of file, and n may be smaller than the buffer, so only
            // the first n bytes of each read are kept.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
