/*
 * Holds a cached Locale, which resetLocale clears back to null.
 */
package com.torveno.bkgrounderaser.util;

import java.util.Locale;

public class LocaleHolder {
    private static Locale locale;

    public static void resetLocale() {
        locale = null;
    }
}
