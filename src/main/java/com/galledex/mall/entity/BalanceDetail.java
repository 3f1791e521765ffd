/*
 * Holds one detailed balance line: a date, an osn, a goods name and gsn, a goods count, a sales
 * amount, a royalty rate, a royalty amount and an integer state. The string setters store values
 * unchanged, so any numeric formatting or arithmetic on these figures happens in callers.
 */
package com.galledex.mall.entity;

public class BalanceDetail {

	private String date;
	
	private String osn;
	
	private String good_name;
	
	private String good_gsn;
	
	private String goods_num;
	
	private String sales_amount;
	
	private String royalty_rate;
	
	private String royalty_amount;
	
	/**
	 * The only primitive field, so it reads 0 when never set rather than null.
	 */
	private int state;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOsn() {
		return osn;
	}

	public void setOsn(String osn) {
		this.osn = osn;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getGood_gsn() {
		return good_gsn;
	}

	public void setGood_gsn(String good_gsn) {
		this.good_gsn = good_gsn;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getSales_amount() {
		return sales_amount;
	}

	public void setSales_amount(String sales_amount) {
		this.sales_amount = sales_amount;
	}

	public String getRoyalty_rate() {
		return royalty_rate;
	}

	public void setRoyalty_rate(String royalty_rate) {
		this.royalty_rate = royalty_rate;
	}

	public String getRoyalty_amount() {
		return royalty_amount;
	}

	public void setRoyalty_amount(String royalty_amount) {
		this.royalty_amount = royalty_amount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	
}
