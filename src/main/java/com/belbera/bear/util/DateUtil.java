/*
 * Reformats a server time string to month, day, hour and minute; text that fails to parse is shown
 * unchanged.
 */
package com.belbera.bear.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期显示
 */
public class DateUtil {

	/**
	 * yyyy-MM-dd H:m:s 显示为 MM-dd HH:mm，无法解析时原样返回
	 */
	public static CharSequence formatDate(String date) {
		try {
			return new SimpleDateFormat("MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd H:m:s").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
