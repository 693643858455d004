/*
 * A topic floor, or a reply to a floor, all as Strings. topicCommentList nests replies of this
 * same type, and topicCommentId names the floor a reply belongs to. Setters cover what a new floor
 * or reply sends and what a local update changes, such as createTime, userName and the like state.
 * Getters cover what is shown.
 */
package com.norralio.info;

import java.util.List;

/**
 * A floor of a topic, or a reply to a floor (topicCommentId is the floor).
 */
public class TopicCommentDTO {

	private String content;
	private String createTime;
	private List<TopicCommentFile> fileList;
	private String id;
	/**
	 * isLiked and likedNums are Strings with setters, so a like can be applied to the shown floor
	 * without reloading it.
	 */
	private String isLiked;
	private String likedNums;
	/**
	 * Holds replies of this same type, so a floor carries its replies inline.
	 */
	private List<TopicCommentDTO> topicCommentList;
	/**
	 * Write-only; set when the item is a reply, to name the floor it answers.
	 */
	private String topicCommentId;
	private String topicId;
	private String userHeadPic;
	private String userId;
	private String userName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * createTime and userName have setters, so a new floor can be given a time and an author name
	 * on the client before it is shown.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<TopicCommentFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<TopicCommentFile> fileList) {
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

	public List<TopicCommentDTO> getTopicCommentList() {
		return topicCommentList;
	}

	public void setTopicCommentList(List<TopicCommentDTO> topicCommentList) {
		this.topicCommentList = topicCommentList;
	}

	public void setTopicCommentId(String topicCommentId) {
		this.topicCommentId = topicCommentId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
