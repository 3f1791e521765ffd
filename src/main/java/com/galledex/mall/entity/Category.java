/*
 * One category: id, name, image and its SubCategory list under menus.
 */
package com.galledex.mall.entity;

import java.util.List;

public class Category {

	private String cid;

	private String name;

	private String img;

	/**
	 * menus is null until setMenus is called.
	 */
	private List<SubCategory> menus;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<SubCategory> getMenus() {
		return menus;
	}

	public void setMenus(List<SubCategory> menus) {
		this.menus = menus;
	}
}
