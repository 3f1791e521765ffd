/*
 * Wraps a single image reference string, with no other state.
 */
package com.galledex.mall.entity;

public class ShowPhoto {

	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
