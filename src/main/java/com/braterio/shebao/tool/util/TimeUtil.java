/*
 * Turns timestamps into text relative to the current time using Android's DateUtils, for either a
 * Date or a string in the pattern below.
 */
package com.braterio.shebao.tool.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public static String getRelativeTime(Context context, String dateTime) {
		try {
			return DateUtils.getRelativeTimeSpanString(context, sdf.parse(dateTime).getTime()).toString();
		} catch (ParseException e) {
			// Strings the pattern cannot parse go through the legacy Date(String) parser and come
			// back reformatted, not relative; if that parser rejects them too, its exception
			// propagates.
			return sdf.format(new Date(dateTime));
		}
	}
	
	public static String getRelativeTime(Context context, Date date) {
			return DateUtils.getRelativeTimeSpanString(context, date.getTime()).toString();
	}
}
