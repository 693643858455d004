/*
 * A handclap post used in both directions. Setters cover what a new post sends: author, content,
 * phone, title, type, userId and its pictures. Getters cover what the list shows: id, time, title,
 * like state and pictures. Every value, counts included, is a String.
 */
package com.norralio.info;

import java.util.List;

/**
 * A handclap post.
 */
public class HandclapDTO {

	private String author;
	private String content;
	/**
	 * Shared by the post being sent and the post being shown; each entry is a HandclapFile.
	 */
	private List<HandclapFile> fileList;
	private String id;
	/**
	 * isLiked and likedNums both have setters, so a like or unlike can be applied to the shown
	 * post without reloading it.
	 */
	private String isLiked;
	private String likedNums;
	private String phone;
	private String time;
	private String title;
	private String type;
	private String userId;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<HandclapFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<HandclapFile> fileList) {
		this.fileList = fileList;
	}

	public String getId() {
		return id;
	}

	public String getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(String isLiked) {
		this.isLiked = isLiked;
	}

	public String getLikedNums() {
		return likedNums;
	}

	public void setLikedNums(String likedNums) {
		this.likedNums = likedNums;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
