/*
 * A shoot, used both to submit a new one and to show existing ones. For each coded choice, street,
 * community and question type, the int code is write-only and only the matching name is read back.
 * The only thing read besides what the server sends is the same list of picture files.
 */
package com.norralio.info;

import java.util.List;

/**
 * A shoot: a civic problem reported with pictures.
 */
public class ShootDTO {

	private String address;
	/**
	 * An int with a setter and no getter, so it travels only with a submitted shoot.
	 */
	private int anonymous;
	/**
	 * community and street are sent as int codes, while communityName and streetName are only read
	 * back for display.
	 */
	private int community;
	private String communityName;
	private String content;
	private String createTime;
	/**
	 * Read-only int status that comes back from the server; no setter exists.
	 */
	private int examine;
	private List<ShootFile> fileList;
	private int id;
	/**
	 * An int here, while the topic and handclap classes keep isLiked as a String. Both isLiked and
	 * likedNums can be changed locally after a like.
	 */
	private int isLiked;
	private String likedNums;
	private String linkman;
	private String phone;
	private int questionType;
	private String questionTypeName;
	private int street;
	private String streetName;
	/**
	 * Boxed, so it stays null unless set before sending.
	 */
	private Long userId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public void setCommunity(int community) {
		this.community = community;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getExamine() {
		return examine;
	}

	public List<ShootFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<ShootFile> fileList) {
		this.fileList = fileList;
	}

	public int getId() {
		return id;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public String getLikedNums() {
		return likedNums;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public String getQuestionTypeName() {
		return questionTypeName;
	}

	public void setStreet(int street) {
		this.street = street;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
