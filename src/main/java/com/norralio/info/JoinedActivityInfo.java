/*
 * Mutable bean with eight fields, each read and written through a matching getter and setter with
 * no checks or conversion.
 */
package com.norralio.info;

public class JoinedActivityInfo {
	/**
	 * A boxed Long, so it stays null until setId is called, while the int fields start at 0.
	 */
	private Long id;
	private String name;
	private int joinNums;
	private int people;
	private int tdid;
	/**
	 * Held as a String here, while JoinedTeamInfo keeps its juli as a double, so copying between
	 * the two needs a conversion.
	 */
	private String juli;
	private String imgPath;
	private String tdImgPath;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getJoinNums() {
		return joinNums;
	}

	public void setJoinNums(int joinNums) {
		this.joinNums = joinNums;
	}

	public int getPeople() {
		return people;
	}

	public void setPeople(int people) {
		this.people = people;
	}

	public int getTdid() {
		return tdid;
	}

	public void setTdid(int tdid) {
		this.tdid = tdid;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getTdImgPath() {
		return tdImgPath;
	}

	public void setTdImgPath(String tdImgPath) {
		this.tdImgPath = tdImgPath;
	}

}
