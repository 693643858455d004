package com.norralio.util;

/**
 * 输入校验。
 */
public class Verify {

	//大陆手机号：1 开头，第二位 3-9，共 11 位
	public static boolean isCellphone(String str) {
		return str.matches("1[3-9]\\d{9}");
	}
}
