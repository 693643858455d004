/*
 * A micro action done for a wish. Setters cover what is sent: content, userId, wishId, files and
 * pictures. Getters cover what is shown: content, time, pictures and the wish title.
 */
package com.norralio.info;

import java.util.List;

/**
 * A micro action done for a wish.
 */
public class WeiActiveDTO {

	private String content;
	private String createTime;
	private List<WeiActiveFile> fileList;
	/**
	 * Write-only text sent alongside fileList; userId and wishId are plain ints with setters only.
	 */
	private String files;
	private int userId;
	private int wishId;
	private String wishTitle;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<WeiActiveFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<WeiActiveFile> fileList) {
		this.fileList = fileList;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWishId(int wishId) {
		this.wishId = wishId;
	}

	public String getWishTitle() {
		return wishTitle;
	}
}
