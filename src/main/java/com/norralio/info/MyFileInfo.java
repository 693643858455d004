package com.norralio.info;

/**
 * A downloaded file listed on the device; type is the tab it belongs to.
 */
public class MyFileInfo {

	private String file_name;
	private String file_path;
	private String time;
	private int type;

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
