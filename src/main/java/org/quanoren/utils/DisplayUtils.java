/*
 * Converts between pixels and dip using the display density; adding 0.5 before truncating rounds,
 * e.g. 7 dip at density 1.5 is 10.5, giving 11 px.
 */
package org.quanoren.utils;

import android.content.Context;

/**
 * 像素与dip换算
 */
public class DisplayUtils {

	public int pxToDip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
