package com.norralio.info;

/**
 * Splash picture set on the server; imgurl is relative to upload/.
 */
public class FlashInfo {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
