package com.norralio.info;

/**
 * Reply of every server call: success, a message, and the object asked for.
 */
public class BaseInfo<T> {

	private boolean success;
	private String msg;
	private T obj;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public T getObj() {
		return obj;
	}
}
