/*
 * Holds one micro wish record as plain fields with getters; createTimeStr is the only field with a
 * setter, so it is the one value callers can fill in after the object is built.
 */
package com.norralio.info;

/**
 * A micro wish.
 */
public class WeiWishDTO {

	private String address;
	private String content;
	private String createTime;
	private String createTimeStr;
	private int id;
	private String title;

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
