package com.norralio.info;

/**
 * Latest app version; isForce 1 means the update may not be skipped.
 */
public class TVersion {

	private String appurl;
	private String desc;
	private int isForce;

	public String getAppurl() {
		return appurl;
	}

	public String getDesc() {
		return desc;
	}

	public int getIsForce() {
		return isForce;
	}
}
