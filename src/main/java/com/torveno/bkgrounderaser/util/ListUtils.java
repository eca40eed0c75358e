/*
 * Null-safe list check: null or size zero counts as empty.
 */
package com.torveno.bkgrounderaser.util;

import java.util.List;

public class ListUtils {
	public static <T> boolean isNotEmpty(final List<T> list) {
		return list != null && list.size() > 0;
	}
}
