/*
 * Holds one balance record: an ogid, a date, a goods count, a commission and an amount. All of
 * them are kept as strings exactly as given, with no parsing or checks, so callers must parse and
 * format any numbers themselves.
 */
package com.galledex.mall.entity;

public class Balance {
	
	private String ogid;
	
	private String date;
	
	private String goods_num;

	private String commission;
	
	private String amount;

	public String getOgid() {
		return ogid;
	}

	public void setOgid(String ogid) {
		this.ogid = ogid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	
	
	
}
