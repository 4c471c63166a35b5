/*
 * Holds process-wide mutable state in static fields, which return to these defaults whenever the
 * process starts.
 */
package com.common.base.main.config;

/**
 * 运行时状态：记住密码开关，监测列表中省、市、区县下拉框的位置与名称
 */
public class StatuConfig {
	// 是否记住密码
	public static boolean isRemeber = false;
	// 省、市、区县下拉框选中位置
	public static int province = 0;
	public static int city = 0;
	public static int discrit = 0;
	// 省、市、区县名称
	public static String provinceStr = "";
	public static String cityStr = "";
	public static String districtStr = "";
}
