/*
 * Plain holder for a menu entry: an image resource id, a current display name and a type string,
 * each read and written through accessors.
 */
package com.syrivan.launcher.model;

public class MenuType {

	private int imgId;
	private String currentName;
	private String type;

	public String getCurrentName() {
		return currentName;
	}

	public int getImgId() {
		return imgId;
	}

	public String getType() {
		return type;
	}

	public void setCurrentName(String currentName) {
		this.currentName = currentName;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
