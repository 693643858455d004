/*
 * Read-only record of a reply made to one of the user's posts. It holds the reply's own content,
 * time, pictures, id, and author name and head picture. It also holds the TopicDTO and the
 * TopicCommentDTO it links to, so a screen can show what was answered.
 */
package com.norralio.info;

import java.util.List;

/**
 * A reply to one of the user's topics or floors.
 */
public class PlwdInfo {

	private String content;
	private String createTime;
	private List<TopicCommentFile> fileList;
	private String id;
	private TopicDTO topic;
	private TopicCommentDTO topicComment;
	private String userHeadPic;
	private String userName;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<TopicCommentFile> getFileList() {
		return fileList;
	}

	public String getId() {
		return id;
	}

	public TopicDTO getTopic() {
		return topic;
	}

	public TopicCommentDTO getTopicComment() {
		return topicComment;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public String getUserName() {
		return userName;
	}
}
