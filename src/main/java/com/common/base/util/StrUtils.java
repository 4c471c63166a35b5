/*
 * Null or length 0 gives false, while a string of spaces counts as not empty.
 */
package com.common.base.util;

public class StrUtils {

	/**
	 * 字符串不为null且不为空
	 */
	public static boolean notEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
