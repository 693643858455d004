/*
 * A comment on a shoot that nests: shootCommentList holds replies of this same type. Setters carry
 * what a new comment sends: content, shootId, shootCommentId and userId. Getters carry what a
 * comment shows.
 */
package com.norralio.info;

import java.util.List;

/**
 * A comment on a shoot; shootCommentList holds its replies.
 */
public class ShootCommentDTO {

	private String content;
	private String createTime;
	private List<ShootCommentDTO> shootCommentList;
	/**
	 * A primitive int, so it is 0 until set, while shootId and userId are boxed and stay null.
	 */
	private int shootCommentId;
	private Integer shootId;
	private String userHeadPic;
	private Long userId;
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

	public List<ShootCommentDTO> getShootCommentList() {
		return shootCommentList;
	}

	public void setShootCommentId(int shootCommentId) {
		this.shootCommentId = shootCommentId;
	}

	public void setShootId(Integer shootId) {
		this.shootId = shootId;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}
}
