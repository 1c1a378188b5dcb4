/*
 * Accepts 15 digits, or 17 digits plus a check character, then requires a region code from 11 to
 * 82 and a real calendar birth date.
 */
package com.braterio.shebao.tool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号码校验（15位或18位，18位校验最后一位校验码）
 */
public class IDCardCheck {

	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODE = "10X98765432";

	public static boolean validateCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		String card = idCard.trim().toUpperCase();
		String birthday;
		if (card.matches("\\d{15}")) {
			// The 15-digit form holds a two-digit year, taken as 19xx.
			birthday = "19" + card.substring(6, 12);
		} else if (card.matches("\\d{17}[\\dX]")) {
			birthday = card.substring(6, 14);
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (card.charAt(i) - '0') * WEIGHT[i];
			}
			// The weighted sum mod 11 picks the check character: 51110019800101001X sums to 134,
			// 134 % 11 = 2, and CHECK_CODE[2] is 'X'.
			if (CHECK_CODE.charAt(sum % 11) != card.charAt(17)) {
				return false;
			}
		} else {
			return false;
		}
		int province = Integer.parseInt(card.substring(0, 2));
		if (province < 11 || province > 82) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects dates such as 19800230 instead of rolling them over.
		format.setLenient(false);
		try {
			format.parse(birthday);
		} catch (ParseException e) {
			return false;
		}
		return true;
	}
}
