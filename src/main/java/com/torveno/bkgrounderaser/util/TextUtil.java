/*
 * isEmpty for a String trims first, so "  " counts as empty. The CharSequence overload checks the
 * raw length, so "  " is not empty there. A String argument selects the String overload.
 */
package com.torveno.bkgrounderaser.util;

public class TextUtil {

	public static boolean isEmpty(String str) {
		return (str == null || str.trim().length() == 0) ? true : false;
	}
	
	public static boolean isEmpty(CharSequence str) {
		return (str == null || str.length() == 0) ? true : false;
	}

}
