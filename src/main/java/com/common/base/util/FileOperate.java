package com.common.base.util;

import android.os.Environment;

/**
 * 本地文件目录
 */
public class FileOperate {
	// 图片保存目录，与保存后媒体扫描的目录相同
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/vegetation/";
}
