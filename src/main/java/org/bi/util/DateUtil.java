package org.bi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * Now, formatted with the given pattern.
	 */
	public static String getToday(String pattern){
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
