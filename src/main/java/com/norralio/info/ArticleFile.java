/*
 * Plain data holder for one ArticleFile record. Its six fields are set one by one through the
 * setters or all at once through the full constructor, and the getters return them unchanged. It
 * implements Serializable under a fixed version id.
 */
package com.norralio.info;

import java.io.Serializable;

/**
 * ArticleFile entity.
 */

public class ArticleFile implements Serializable {

	// Fields

	private static final long serialVersionUID = -570098299191874913L;
	private Long id;
	private Long articleId;
	private String pathUrl;
	/**
	 * This is a primitive int, so it reads 0 after the default constructor, while the boxed fields
	 * read null.
	 */
	private int layer;
	private String sysTime;
	private Integer flag;

	// Constructors

	/** default constructor */
	public ArticleFile() {
	}

	/** full constructor */
	public ArticleFile(Long id, Long articleId, String pathUrl,int layer, String sysTime,
			Integer flag) {
		// Arguments are stored in the order given, and id and articleId are both Long, so passing
		// them swapped compiles without any error.
		this.id = id;
		this.articleId = articleId;
		this.pathUrl = pathUrl;
		this.layer = layer;
		this.sysTime = sysTime;
		this.flag = flag;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getArticleId() {
		return this.articleId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}

	public String getPathUrl() {
		return this.pathUrl;
	}

	public void setPathUrl(String pathUrl) {
		this.pathUrl = pathUrl;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public String getSysTime() {
		return this.sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public Integer getFlag() {
		return this.flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

}
