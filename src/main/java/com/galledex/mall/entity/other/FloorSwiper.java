/*
 * One element of ProductDetailFloorSwiper's data list: three strings, url, addesc and thumb, each
 * with a plain getter and setter.
 */
package com.galledex.mall.entity.other;

public class FloorSwiper {

	private String url;

	private String addesc;

	private String thumb;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddesc() {
		return addesc;
	}

	public void setAddesc(String addesc) {
		this.addesc = addesc;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
