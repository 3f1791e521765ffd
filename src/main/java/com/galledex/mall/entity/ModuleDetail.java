package com.galledex.mall.entity;

/**
 * An image that runs an action when tapped: home banners and menu entries, the community
 * carousel and the launch dialog all come in this shape.
 */
public class ModuleDetail extends ActionEntity {

	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
