/*
 * Derives gender and a yyyy-MM-dd birthday from an ID number that has already passed validation;
 * shorter input makes the substring calls throw.
 */
package com.norralio.util;

/**
 * 从（已校验的）身份证号取性别和出生日期。
 */
public class IdcardInfoExtractor {
	private String gender;
	private String birthdayStr;

	public IdcardInfoExtractor(String idcard) {
		//15 位老号码的出生年份只有两位，按 19xx 处理
		String birthday = idcard.length() == 15 ? "19" + idcard.substring(6, 12) : idcard.substring(6, 14);
		char genderCode = idcard.length() == 15 ? idcard.charAt(14) : idcard.charAt(16);
		// An odd sequence digit means 男, an even one 女.
		gender = (genderCode - '0') % 2 == 1 ? "男" : "女";
		// E.g. "19900101" becomes "1990-01-01".
		birthdayStr = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
	}

	public String getGender() {
		return gender;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}
}
