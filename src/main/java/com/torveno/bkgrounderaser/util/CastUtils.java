/*
 * Unchecked cast; a wrong target type fails later, wherever the result is used.
 */
package com.torveno.bkgrounderaser.util;

public class CastUtils  {

    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
