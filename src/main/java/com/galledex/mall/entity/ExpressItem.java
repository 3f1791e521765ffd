package com.galledex.mall.entity;

/**
 * One trace line. time is the text the carrier sent, shown as it is.
 */
public class ExpressItem {

	private String context;

	private String time;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
