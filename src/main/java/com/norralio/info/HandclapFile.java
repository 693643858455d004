/*
 * One picture of a handclap post, holding an int id, an int layer and a pathUrl string. All three
 * can be both read and written.
 */
package com.norralio.info;

/**
 * One picture of a handclap post.
 */
public class HandclapFile {

	private int id;
	private int layer;
	private String pathUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public String getPathUrl() {
		return pathUrl;
	}

	public void setPathUrl(String pathUrl) {
		this.pathUrl = pathUrl;
	}
}
