/*
 * Carries one recruitment record as read-only fields: activity details, start and end times,
 * contact fields and images, counts of how many have joined against the wanted number, and the
 * team it belongs to, given by tdid. No setters or constructor assign the fields, so instances are
 * only useful once filled from outside.
 */
package com.norralio.info;

/**
 * A recruitment of volunteers for an activity of a team (tdid).
 */
public class ZhaoMuDTO {

	private String activeClassName;
	private String active_addr;
	private String addrintro;
	/**
	 * Start and end times are kept as strings, so any parsing or ordering is left to callers.
	 */
	private String endtime;
	private String fwqy_name;
	private String fzrname;
	private String fzrtel;
	/**
	 * The id and tdid are long here, unlike the int ids of WeiWishDTO and YxjsInfo.
	 */
	private long id;
	private String imgPath;
	private String intro;
	private int joinNums;
	private String name;
	private int people;
	private String startime;
	private String tdImgPath;
	private int tdTotalNums;
	private long tdid;
	private String tuantiname;
	private String yaoqiu;

	public String getActiveClassName() {
		return activeClassName;
	}

	public String getActive_addr() {
		return active_addr;
	}

	public String getAddrintro() {
		return addrintro;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getFwqy_name() {
		return fwqy_name;
	}

	public String getFzrname() {
		return fzrname;
	}

	public String getFzrtel() {
		return fzrtel;
	}

	public long getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getIntro() {
		return intro;
	}

	public int getJoinNums() {
		return joinNums;
	}

	public String getName() {
		return name;
	}

	public int getPeople() {
		return people;
	}

	public String getStartime() {
		return startime;
	}

	public String getTdImgPath() {
		return tdImgPath;
	}

	public int getTdTotalNums() {
		return tdTotalNums;
	}

	public long getTdid() {
		return tdid;
	}

	public String getTuantiname() {
		return tuantiname;
	}

	public String getYaoqiu() {
		return yaoqiu;
	}
}
