package com.torveno.bkgrounderaser.util;

import java.util.regex.Pattern;

public class NumberUtils {
    public static boolean isNumeric(String str) {
        // Only a literal "." may separate the digit groups. A null str
        // throws.
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        return pattern.matcher(str).matches();
    }
}
