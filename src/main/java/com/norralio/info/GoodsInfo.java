package com.norralio.info;

/**
 * Goods to exchange; erdu is what it costs, in hours or points after dtype.
 */
public class GoodsInfo {

	private String detail;
	private String dtype;
	private String erdu;
	private String gname;
	private int id;
	private String imgBig;

	public String getDetail() {
		return detail;
	}

	public String getDtype() {
		return dtype;
	}

	public String getErdu() {
		return erdu;
	}

	public String getGname() {
		return gname;
	}

	public int getId() {
		return id;
	}

	public String getImgBig() {
		return imgBig;
	}
}
