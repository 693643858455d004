package com.norralio.info;

/**
 * One picture of a shoot; kept whole from the upload reply and sent back with the shoot.
 */
public class ShootFile {

	private int id;// ID, only carried back in the shoot JSON
	private int layer;
	private String pathUrl;

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public String getPathUrl() {
		return pathUrl;
	}
}
