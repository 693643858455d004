package com.norralio.info;

/**
 * A comment on an article. articleId is an int so it can go on as the int extra "articleId";
 * its setter takes the id as text.
 */
public class ArticleCommentDTO {

	private TArticle article;
	private int articleId;
	private String content;
	private String createTime;
	private String id;
	private String userHeadPic;
	private String userId;
	private String userName;

	public TArticle getArticle() {
		return article;
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = Integer.parseInt(articleId);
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

	public String getId() {
		return id;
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
}
