package com.norralio.info;

/**
 * Extra of a push message: type picks the screen, id the article for type 0.
 */
public class JpushTypeInfo {

	private int id;
	private int type;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}
}
