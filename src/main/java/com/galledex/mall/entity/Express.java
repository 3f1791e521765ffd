/*
 * Holds one carrier's name and its list of ExpressItem trace lines.
 */
package com.galledex.mall.entity;

import java.util.List;

public class Express {

	private String expname;

	/**
	 * Null until setExpressinfo is called, so check before iterating.
	 */
	private List<ExpressItem> expressinfo;

	public String getExpname() {
		return expname;
	}

	public void setExpname(String expname) {
		this.expname = expname;
	}

	public List<ExpressItem> getExpressinfo() {
		return expressinfo;
	}

	public void setExpressinfo(List<ExpressItem> expressinfo) {
		this.expressinfo = expressinfo;
	}
}
