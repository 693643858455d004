package com.norralio.info;

/**
 * One picked picture handed to the photo browser; imgurl is the local path.
 */
public class TAccessory {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
