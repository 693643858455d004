/*
 * A forum topic with every value held as a String. Setters cover what a new topic sends (title,
 * content, type, userId, files) and what a local update changes (like state, comment count).
 * Getters cover what the list and detail show, including typeName and userName. Pictures come as
 * TopicFile entries in fileList, while documents go out as the comma list in files.
 */
package com.norralio.info;

import java.util.List;

/**
 * A forum topic; files is the comma list of FTP paths of its documents.
 */
public class TopicDTO {

	private String commentNums;
	private String content;
	private String createTime;
	private List<TopicFile> fileList;
	/**
	 * Write-only; the topic's document paths joined by commas, sent alongside fileList.
	 */
	private String files;
	private String id;
	/**
	 * Read-only flag that comes from the server; it has no setter.
	 */
	private String isEssence;
	/**
	 * isLiked, likedNums and commentNums have setters, so they can be changed in place after a
	 * like or a new comment.
	 */
	private String isLiked;
	private String likedNums;
	private String title;
	private String type;
	private String typeName;
	private String userHeadPic;
	private String userId;
	private String userName;

	public String getCommentNums() {
		return commentNums;
	}

	public void setCommentNums(String commentNums) {
		this.commentNums = commentNums;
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

	public List<TopicFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<TopicFile> fileList) {
		this.fileList = fileList;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getId() {
		return id;
	}

	public String getIsEssence() {
		return isEssence;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}
}
