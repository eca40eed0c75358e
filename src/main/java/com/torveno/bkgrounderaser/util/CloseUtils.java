package com.torveno.bkgrounderaser.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet closing of streams in finally blocks.
 */
public class CloseUtils {

    /**
     * Null is ignored; an IOException from close is only printed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
