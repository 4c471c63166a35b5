/*
 * A single static helper. Instead of returning on its two checked failures it throws
 * IllegalStateException, and a null argument fails at getBytes.
 */
package com.common.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，密码以它的小写十六进制形式发送和保存
 */
public class MD5Util {

	/**
	 * 返回字符串(UTF-8)的 MD5，32 位小写十六进制
	 * 
	 * @param str
	 * @return String
	 */
	public static String getMD5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking to 0–255 and padding to two digits keep each byte at two characters:
				// byte -1 gives ff, 5 gives 05, and 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must provide MD5 and UTF-8, so these branches are not expected to
			// run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
