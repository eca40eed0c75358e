package com.torveno.bkgrounderaser.util;

import java.util.regex.Pattern;

public class NumberUtils {
    public static boolean isNumeric(String str) {
        // The "." is unescaped, so any single character may separate the digit groups. A null str
        // throws.
        Pattern pattern = Pattern.compile("^[0-9]+(.[0-9]+)?$");
        return pattern.matcher(str).matches();
    }
}
