/*
 * Holds two display strings, titleTime and titleHint, with plain getters and setters and no
 * formatting or checks.
 */
package com.galledex.mall.entity;

public class FlashSaleTtitle {
	private String titleTime;
	private String titleHint;
	
	public String getTitleTime() {
		return titleTime;
	}
	public void setTitleTime(String titleTime) {
		this.titleTime = titleTime;
	}
	public String getTitleHint() {
		return titleHint;
	}
	public void setTitleHint(String titleHint) {
		this.titleHint = titleHint;
	}

}
