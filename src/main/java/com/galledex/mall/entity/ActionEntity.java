package com.galledex.mall.entity;

/**
 * Something that opens a screen when tapped. action, value and extra are the arguments
 * ActionRouter.handleAction takes, and simg and scontent are the share image and text it passes
 * on. Subclasses may keep their own simg and scontent by overriding those accessors.
 */
public class ActionEntity {

	private int action;

	private String value;

	private String extra;

	private String simg;

	private String scontent;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSimg() {
		return simg;
	}

	public void setSimg(String simg) {
		this.simg = simg;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
}
