package com.norralio.info;

/**
 * One appeal of the user; id goes on as the String extra appealId.
 */
public class ShenSuResponse {

	private String content;
	private String id;
	private String name;
	private String phone;
	private String sysTime;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSysTime() {
		return sysTime;
	}
}
