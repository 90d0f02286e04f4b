/*
 * Reformats a date string from one pattern to another in the default locale; text that fails to
 * parse comes back unchanged.
 */
package com.lantarel.mediterranean.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommonUtils {

	public static String changeDateFormat(String date, String fromPattern, String toPattern) {
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
