/*
 * Formats a byte count given as a string into kilobytes or megabytes, rounded to two decimals.
 */
package com.torveno.bkgrounderaser.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class FileSizeUtil {

    /**
     * Returns null for empty, non-numeric, zero or negative input. Values below 1048576 become KB:
     * "1536" gives 1536/1024 = 1.5, and floatValue drops the trailing zero, giving "1.5KB". Larger
     * values become MB: "2097152" gives "2.0MB".
     */
    public static String formatFileSize(String fileSize) {
        String text = null;
        if (!TextUtils.isEmpty(fileSize) && NumberUtils.isNumeric(fileSize)
                && Float.valueOf(fileSize) > 0) {
            if (Float.valueOf(fileSize) < (float) (1024 * 1024)) {
                text = new BigDecimal(Float.valueOf(fileSize) / (float) 1024)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
                        + "KB";
            } else {
                text = new BigDecimal(Float.valueOf(fileSize)
                        / (float) (1024 * 1024))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
                        + "MB";
            }
        }
        return text;
    }
}
