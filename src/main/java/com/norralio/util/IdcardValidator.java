/*
 * Checks an ID number's length and characters, its province code, and a strict, non-future birth
 * date. For 18 digits it also checks the weighted check character.
 */
package com.norralio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验：18 位（地区码、出生日期、ISO 7064 校验码）和 15 位老号码（地区码、出生日期）。
 */
public class IdcardValidator {
	//省级地区码
	private static final String CITY_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public boolean isValidatedAllIdcard(String idcard) {
		if (idcard.length() == 15) {
			// The 15-digit form stores the birthday as yyMMdd, so "19" is prefixed before the date
			// check.
			return idcard.matches("\\d{15}") && isValidHead(idcard, "19" + idcard.substring(6, 12));
		}
		if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dXx]") || !isValidHead(idcard, idcard.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Only the first 17 characters are weighted; the regex has already guaranteed they are
			// digits.
			sum += (idcard.charAt(i) - '0') * POWER[i];
		}
		// sum % 11 indexes CHECK_CODES, e.g. remainder 0 expects '1' and remainder 2 expects 'X';
		// a lowercase x is accepted.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
	}

	//地区码和出生日期（yyyyMMdd）
	private boolean isValidHead(String idcard, String birthday) {
		// Wrapping the code in commas makes it match a whole entry only, e.g. "21" cannot match
		// across the joined "12,13".
		if (!CITY_CODES.contains("," + idcard.substring(0, 2) + ",")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// over into March.
		format.setLenient(false);
		try {
			return format.parse(birthday).getTime() <= System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}
}
