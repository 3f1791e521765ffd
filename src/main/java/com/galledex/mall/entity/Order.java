package com.galledex.mall.entity;

import java.util.List;

/**
 * An order as the order list shows it. status is display text. atime is in epoch milliseconds
 * and is handed to a date format as a number.
 */
public class Order {

	private String oid;

	private String osn;

	private String status;

	private String payname;

	private String sum;

	private int count;

	private long atime;

	private List<Product> glist;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOsn() {
		return osn;
	}

	public void setOsn(String osn) {
		this.osn = osn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getAtime() {
		return atime;
	}

	public void setAtime(long atime) {
		this.atime = atime;
	}

	public List<Product> getGlist() {
		return glist;
	}

	public void setGlist(List<Product> glist) {
		this.glist = glist;
	}
}
