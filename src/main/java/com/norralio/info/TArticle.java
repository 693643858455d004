/*
 * An article as read from the server, with getters only. articleFile holds its picture or video
 * files. id is a plain int, while readNum and sysTime are kept as text, so any count or date
 * handling is left to the caller.
 */
package com.norralio.info;

import java.util.List;

/**
 * An article; articleFile holds its pictures or videos.
 */
public class TArticle {

	private List<ArticleFile> articleFile;
	private String auth;
	private String content;
	private String daodu;
	private int id;
	private String readNum;
	private String sysTime;
	private String title;

	public List<ArticleFile> getArticleFile() {
		return articleFile;
	}

	public String getAuth() {
		return auth;
	}

	public String getContent() {
		return content;
	}

	public String getDaodu() {
		return daodu;
	}

	public int getId() {
		return id;
	}

	public String getReadNum() {
		return readNum;
	}

	public String getSysTime() {
		return sysTime;
	}

	public String getTitle() {
		return title;
	}
}
