package com.norralio.info;

/**
 * A banner of the home page; pic is relative to upload/, content is HTML.
 */
public class HotPic {

	private String content;
	private int id;
	private String pic;
	private String sysTime;
	private String title;

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getSysTime() {
		return sysTime;
	}

	public String getTitle() {
		return title;
	}
}
