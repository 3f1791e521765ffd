/*
 * Holds a flash sale: its start and end times and the SaleList entries in it.
 */
package com.galledex.mall.entity;

import java.util.List;

public class NowFlashSale {

	/**
	 * Start and end are in seconds, stored as given.
	 */
	private long stime;

	/**
	 * Same unit as stime; unlike SalesProduct.setTime, these setters store the value without
	 * scaling.
	 */
	private long etime;

	private List<SaleList> goodslist;

	public long getStime() {
		return stime;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public long getEtime() {
		return etime;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public List<SaleList> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(List<SaleList> goodslist) {
		this.goodslist = goodslist;
	}
}
