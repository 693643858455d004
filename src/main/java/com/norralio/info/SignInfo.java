package com.norralio.info;

/**
 * One sign-in or sign-out; qdtime is epoch milliseconds, type 1 in, 2 out.
 */
public class SignInfo {

	private String imgName;
	private String positionDesc;
	private long qdtime;
	private int type;

	public String getImgName() {
		return imgName;
	}

	public String getPositionDesc() {
		return positionDesc;
	}

	public long getQdtime() {
		return qdtime;
	}

	public int getType() {
		return type;
	}
}
