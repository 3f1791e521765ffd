package com.galledex.mall.entity;

/**
 * all marks the synthetic "all" entry that callers put in front of the real subcategories.
 */
public class SubCategory {

	private String cid;

	private String name;

	private String img;

	private boolean all;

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

	public boolean isAll() {
		return all;
	}

	public void setAll(boolean all) {
		this.all = all;
	}
}
