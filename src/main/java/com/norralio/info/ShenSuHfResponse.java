package com.norralio.info;

/**
 * One reply to an appeal.
 */
public class ShenSuHfResponse {

	private String replayContent;
	private String sysTime;

	public String getReplayContent() {
		return replayContent;
	}

	public String getSysTime() {
		return sysTime;
	}
}
