/*
 * Downloads one URL into a file and reports the outcome as a boolean instead of throwing.
 */
package com.common.base.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到本地目录
 */
public class HttpFileDownLoad {
	private final static String TAG = "HttpFileDownLoad";

	/**
	 * 下载url到folder下的fileName，保存成功返回true
	 */
	public static boolean downFile(String url, String fileName, String folder) {
		File dir = new File(folder);
		// Missing folders are created first; if that fails, nothing is fetched.
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		File file = new File(dir, fileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each time out after 10 s, which surfaces as an exception
			// below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 returns before the file is opened, so nothing is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			// Any exception, even one thrown before the file was opened, deletes a file of that
			// name, including one that existed before the call.
			Log.e(TAG, "下载失败" + e.toString());
			// 不留下不完整的文件
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
