/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the device's default time zone.
 */
package com.brinolix.nhams.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 *
 */
public class DateFormatUtil {

	/**
	 * 毫秒数转为yyyy-MM-dd，null时为空串
	 * @param millis
	 * @return
	 */
	public static String parseDateToLong(Long millis) {
		if (millis == null) {
			return "";
		}
		// Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
		// threads.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}
}
