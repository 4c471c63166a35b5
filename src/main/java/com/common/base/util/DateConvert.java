/*
 * Static helpers that format, parse and shift java.util.Date values. Formatting goes through
 * getStandardDateFormat(String) or getDateFormat, which build a new SimpleDateFormat on each call,
 * so no formatter instance is shared between calls. Field getters and day arithmetic each build a
 * Calendar from Calendar.getInstance(), so they use the device's default time zone and locale.
 * Null input gives null, or -1 for int results, and a ParseException is caught and turned into
 * null, except in getUTCTime, which returns 0.
 */
package com.common.base.util;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class DateConvert {
	/**
	 * Milliseconds in one day, 86,400,000, which still fits in an int; getTwoDates divides a long
	 * difference by it.
	 */
	private final static int MILLISECOND_IN_DAY = 1000 * 60 * 60 * 24;
	private static final int DAY_IN_WEEK = 7;
	private static final String STANDARD_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String STANDARD_DATE = "yyyy-MM-dd";
	private static final String STANDARD_DATE_STRING = "yyyyMMddHHmmss";
	private static final String TIME = "HH:mm:ss";
	/**
	 * Keys are Calendar.DAY_OF_WEEK values written as strings, so "1" is Sunday and "7" is
	 * Saturday; getWeek reads the Chinese weekday name from here.
	 */
	private static Map<String, String> weekMap = new HashMap<String, String>(
			DAY_IN_WEEK);
	static {
		weekMap.put("1", "星期日");
		weekMap.put("2", "星期一");
		weekMap.put("3", "星期二");
		weekMap.put("4", "星期三");
		weekMap.put("5", "星期四");
		weekMap.put("6", "星期五");
		weekMap.put("7", "星期六");
	}

	/**
	 * The private constructor keeps the class static-only.
	 */
	private DateConvert() {
	}

	/**
	 * 获取默认显示日期
	 * 
	 * @return String
	 */
	public static String getCurrentDate() {
		Date dt = new Date();
		return getStanderDate(dt);
	}

	/**
	 * 获取当前时间
	 * 
	 * @return String HH:mm:ss
	 */
	public static String getCurrentTime() {
		Date dt = new Date();
		return getStanderTime(dt);
	}

	/**
	 * 获取默认日期时间
	 * 
	 * @return String
	 */
	public static String getCurrentDateTime() {
		Date dt = new Date();
		return getStanderDateTime(dt);
	}

	/**
	 * 获取格式化当前日期
	 * 
	 * @param dateFormatStr
	 *            日期格式
	 * @return String
	 */
	public static String getFormatCurDate(String dateFormatStr) {
		String result = null;
		// A null or whitespace-only pattern returns null before any formatter is built.
		if (dateFormatStr != null && !dateFormatStr.trim().equals("")) {
			Date dt = new Date();
			result = getStandardDateFormat(dateFormatStr).format(dt);
		}
		return result;
	}

	/**
	 * 获取格式化日期
	 * 
	 * @param date
	 *            指定日期
	 * @param dateFormatStr
	 *            日期格式
	 * @return String
	 */
	public static String getFormatDate(Date date, String dateFormatStr) {
		String result = null;
		if (date != null && dateFormatStr != null
				&& !dateFormatStr.trim().equals("")) {
			result = getStandardDateFormat(dateFormatStr).format(date);
		}
		return result;
	}

	/**
	 * 获取之前多少天的日期
	 * 
	 * @return Date
	 */
	public static Date getTodayBfore(int day) {
		Calendar cd = Calendar.getInstance();
		// A negative day moves forward instead. Calendar carries the change into the month and
		// year, so 3 days before day 2 of a month lands near the end of the previous month, and
		// the time of day is kept.
		cd.add(Calendar.DAY_OF_MONTH, -day);
		return cd.getTime();
	}

	/**
	 * 获取指定日期之前多少天的日期
	 * 
	 * @param date
	 *            指定日期
	 * @return Date
	 */
	public static Date getTodayBefore(Date date, int day) {
		Date result = null;
		if (date == null) {
			result = null;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			// The time of day from date is kept and only the calendar day moves.
			cd.add(Calendar.DAY_OF_MONTH, -day);
			result = cd.getTime();
		}
		return result;
	}

	/**
	 * 获取之后多少天的日期
	 * 
	 * @return Date
	 */
	public static Date getTodayAfter(int day) {
		Calendar cd = Calendar.getInstance();
		cd.add(Calendar.DAY_OF_MONTH, day);
		return cd.getTime();
	}

	/**
	 * 获取指定日期之后多少天的日期
	 * 
	 * @param date
	 *            指定日期
	 * @return Date
	 */
	public static Date getTodayAfter(Date date, int day) {
		Date result = null;
		if (date == null) {
			result = null;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			cd.add(Calendar.DAY_OF_MONTH, day);
			result = cd.getTime();
		}
		return result;
	}

	/**
	 * 计算两个日期之间的天数
	 * 
	 * @param oldDay
	 * @param nowDay
	 * @return int
	 */
	public static int getTwoDates(Date oldDay, Date nowDay) {
		int resultDay = -1;
		if (oldDay != null && nowDay != null) {
			// Integer division truncates, so instants 36 hours apart give 1 and anything under a
			// full day gives 0.
			long resultTime = (nowDay.getTime() - oldDay.getTime())
					/ MILLISECOND_IN_DAY;
			// Math.abs drops the sign, so the order of the two arguments does not change the
			// count.
			resultDay = Math.abs(Integer.parseInt(String.valueOf(resultTime)));
		}
		return resultDay;
	}

	/**
	 * 获取指定日期对象，最小单位到秒
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * @return Date
	 */
	public static Date getDate(int year, int month, int day, int hours,
			int minutes, int seconds) {
		Date result = null;
		// set() below does not touch the millisecond field, so it keeps the value from the current
		// clock; two calls with the same arguments can differ by under a second.
		Calendar cd = Calendar.getInstance();
		// The month argument is 1-based while Calendar months start at 0, so 3 becomes 2, which is
		// March.
		cd.set(year, month - 1, day, hours, minutes, seconds);
		result = cd.getTime();
		return result;
	}

	/**
	 * 将时间字符串转换为对象
	 * 
	 * @param date
	 * @return Date
	 */
	public static Date getDate(String date) {
		Date result = null;
		if (date != null && !date.trim().equals("")) {
			try {
				// Parses with the default locale's default date style, so the accepted text
				// depends on the device locale; text that does not parse gives null.
				DateFormat df = DateFormat.getDateInstance();
				result = df.parse(date);
			} catch (ParseException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 将日期时间字符串转换为对象
	 * 
	 * @param date
	 * @return Date
	 */
	public static Date getDateTime(String date) {
		Date result = null;
		if (date != null && !date.trim().equals("")) {
			try {
				// Uses the default locale's default date-time style, so the accepted layout varies
				// by device locale.
				DateFormat df = DateFormat.getDateTimeInstance();
				result = df.parse(date);
			} catch (ParseException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 获取UTC格式时间
	 * 
	 * @param date
	 * @return long
	 */
	public static long getUTCTime(String date) {
		long result = 0;
		if (date != null && !date.trim().equals("")) {
			long times = 0;
			String s = date.trim();
			try {
				Calendar calendar = Calendar.getInstance();
				// A trailing 'Z' marks UTC, so that text is parsed in UTC.
				if (s.charAt(s.length() - 1) == 'Z') {
					// Expects the literal character Z right after the seconds, in the form
					// yyyy-MM-dd HH:mm:ss followed by Z.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss'Z'");
					formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
					// The instant is parsed in UTC, and getTimeInMillis is independent of the
					// Calendar's own zone, so the epoch value comes out the same.
					calendar.setTime(formatter.parse(s));
				} else {
					DateFormat df = DateFormat.getDateTimeInstance();
					// Text without Z is read in the default locale's date-time style and the
					// device's time zone.
					calendar.setTime(df.parse(s));
				}
				times = calendar.getTimeInMillis();
				// Whole seconds since the epoch; the division drops any leftover milliseconds.
				result = times / 1000;
			} catch (ParseException e) {
				// On a parse failure the trace is printed and 0 is returned, the same as for blank
				// input.
				e.printStackTrace();
				return result;
			}
		}
		return result;
	}

	/**
	 * 获取指定日期所在星期
	 * 
	 * @param date
	 * @return String
	 */
	public static String getWeek(Date date) {
		String result = null;
		if (date == null) {
			result = null;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			// DAY_OF_WEEK is always 1 to 7, so every value has an entry in weekMap.
			result = weekMap.get(String.valueOf(cd.get(Calendar.DAY_OF_WEEK)));
		}
		return result;
	}

	/**
	 * 获取指定日期年
	 * 
	 * @return int
	 */
	public static int getYear(Date date) {
		int result = -1;
		if (date == null) {
			result = -1;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			result = cd.get(Calendar.YEAR);
		}
		return result;
	}

	public static int getMonth(Date date) {
		int result = -1;
		if (date == null) {
			result = -1;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			// Calendar.MONTH is 0-based; adding 1 gives 1 for January up to 12 for December.
			result = cd.get(Calendar.MONTH) + 1;
		}
		return result;
	}

	/**
	 * 获取指定日期天数
	 * 
	 * @param date
	 * @return int
	 */
	public static int getDay(Date date) {
		int result = -1;
		if (date == null) {
			result = -1;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			result = cd.get(Calendar.DATE);
		}
		return result;
	}

	/**
	 * 获取指定日期当月一共多少天
	 * 
	 * @param date
	 * @return int
	 */
	public static int getMonthOfDay(Date date) {
		int result = -1;
		if (date != null) {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			// Moves into the next month, sets its first day, then steps back one day to land on
			// the last day of this month; that day number is the month's length. For example, 31
			// January goes to February, then 1 February, then 31 January, giving 31.
			cd.add(Calendar.MONTH, 1);
			cd.set(Calendar.DATE, 1);
			cd.add(Calendar.DATE, -1);
			result = cd.get(Calendar.DATE);
		}
		return result;
	}

	/**
	 * 获取指定日期格式
	 * 
	 * @param pattern
	 *            日期格式
	 * @return SimpleDateFormat
	 */
	private static SimpleDateFormat getDateFormat(String pattern) {
		SimpleDateFormat format = null;
		// Returns null for a null or blank pattern; otherwise it returns a new instance each call.
		if (pattern != null && !pattern.trim().equals("")) {
			format = new SimpleDateFormat(pattern);
		}
		return format;
	}

	private static SimpleDateFormat getStandardDateFormat() {
		return getDateFormat(STANDARD_DATE);
	}

	public static SimpleDateFormat getStandardDateFormat(String pattern) {
		SimpleDateFormat format = null;
		// Repeats getDateFormat's blank check, so the result is the same as calling it directly.
		if (pattern != null && !pattern.trim().equals("")) {
			format = getDateFormat(pattern);
		}
		return format;
	}

	/**
	 * 获取标准格式时间，默认HH:mm:ss
	 * 
	 * @return String
	 */
	public static String getStanderTime(Date date) {
		return date == null ? null : getStandardDateFormat(TIME).format(date);
	}

	/**
	 * 将毫秒数转换为HH:mm:ss格式的时间
	 * 
	 * @return String
	 */
	public static String getStandardTime(long time) {
		// Adds the millisecond count to the instant that java.sql.Time gives for midnight in the
		// default zone, and Time.toString prints HH:mm:ss. For example, 3,661,000 gives 01:01:01,
		// while 90,000,000 (25 hours) wraps round to 01:00:00.
		Time tm = new Time(Time.valueOf("00:00:00").getTime() + time);
		return tm.toString();
	}

	/**
	 * 获取日期时间格式对象
	 * 
	 * @return SimpleDateFormat
	 */
	private static SimpleDateFormat getStandardDateTimeFormat() {
		return getDateFormat(STANDARD_DATE_TIME);
	}

	/**
	 * 获取标准日期时间格式格式化的字符串，格式为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 * @return String
	 */
	public static String getStanderDateTime(Date date) {
		return date == null ? null : getStandardDateTimeFormat().format(date);
	}

	/**
	 * 获取yyyy-MM-dd类型日期
	 * 
	 * @param date
	 * @return String
	 */
	public static String getStanderDate(Date date) {
		// The no-argument getStandardDateFormat is the private yyyy-MM-dd variant.
		return date == null ? null : getStandardDateFormat().format(date);
	}

	/**
	 * 根据字符串获取yyyy-MM-dd类型的日期
	 * 
	 * @param mode
	 * @return Date
	 */
	public static Date getStanderDate(String mode) {
		Date date = null;
		if (mode != null && !mode.trim().equals("")) {
			try {
				// SimpleDateFormat.parse reads from the start of the text, so text left over after
				// a valid yyyy-MM-dd date is ignored.
				date = getStandardDateFormat().parse(mode);
			} catch (ParseException e) {
				date = null;
			}
		}
		return date;
	}

	/**
	 * 根据字符串获取yyyy-MM-dd HH:mm:ss类型的日期
	 * 
	 * @param mode
	 * @return Date
	 */
	public static Date getStanderDateTime(String mode) {
		Date date = null;
		if (mode != null && !mode.trim().equals("")) {
			try {
				date = getStandardDateTimeFormat().parse(mode);
			} catch (ParseException e) {
				date = null;
			}
		}
		return date;
	}

	/**
	 * 获取开始日期
	 * 
	 * @param beginDate
	 * @return Date
	 */
	public static Date getBeginDate(String beginDate) {
		// The result is midnight at the start of the given day.
		return beginDate == null ? null : getStanderDate(beginDate);
	}

	/**
	 * 获取结束日期
	 * 
	 * @param endDate
	 * @return Date
	 */
	public static Date getEndDate(String endDate) {
		// Appends the day's last whole second, so a yyyy-MM-dd input parses to 23:59:59 of that
		// day with 0 milliseconds; a bad date gives null.
		return endDate == null ? null : getStanderDateTime(endDate
				+ " 23:59:59");
	}

	/**
	 * 获取指定日期的小时
	 * 
	 * @param date
	 * @return int
	 */
	public static int getHours(Date date) {
		int result = -1;
		if (date == null) {
			result = -1;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			result = cd.get(Calendar.HOUR_OF_DAY);
		}
		return result;
	}

	/**
	 * 获取指定日期的分钟
	 * 
	 * @param date
	 * @return int
	 */
	public static int getMinutes(Date date) {
		int result = -1;
		if (date == null) {
			result = -1;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			result = cd.get(Calendar.MINUTE);
		}
		return result;
	}

	/**
	 * 获取指定日期的秒
	 * 
	 * @param date
	 * @return int
	 */
	public static int getSeconds(Date date) {
		int result = -1;
		if (date == null) {
			result = -1;
		} else {
			Calendar cd = Calendar.getInstance();
			cd.setTime(date);
			result = cd.get(Calendar.SECOND);
		}
		return result;
	}

	public static String getStanderDateString(Date date) {
		// yyyyMMddHHmmss gives a 14-digit form with no separators.
		return date == null ? null : getDateFormat(STANDARD_DATE_STRING)
				.format(date);
	}

	/**
	 * @param date
	 *            long 毫秒数
	 * @return Date
	 */
	public static Date getStanderDate(long date) {
		return new Date(date);
	}

	/**
	 * 日期格式转换
	 * 
	 * @param formMode
	 *            yyyy-MM-dd;yyyy-MM
	 * @param toMode
	 * @return String
	 */
	public static String getDateModeToAnthor(String date, String formMode,
			String toMode) {
		String result = null;
		if (date == null || formMode == null || toMode == null) {
			result = null;
		} else {
			try {
				// Parses with formMode, then formats that instant with toMode; going from
				// yyyy-MM-dd to yyyy-MM drops the day.
				Date tempDate = getDateFormat(formMode).parse(date);
				result = getDateFormat(toMode).format(tempDate);
			} catch (ParseException e) {
				result = null;
			}
		}
		return result;
	}
}
