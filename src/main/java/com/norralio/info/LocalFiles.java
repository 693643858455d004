package com.norralio.info;

/**
 * A document picked on the device, waiting to go up by FTP.
 */
public class LocalFiles {

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
