/*
 * Holds an int localId and an image URL string behind plain accessors; the id starts at 0 and the
 * URL at null.
 */
package com.db.changetwo.entity;

public class HomeItemTopInfo {

	private int localId;
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

}
