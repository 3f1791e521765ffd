package com.galledex.mall.entity;

/**
 * A product as the time-limited shop lists it. etime is in seconds, stored as given; callers
 * multiply by 1000 before comparing it with the server time. leftcorner, rightcorner and temai
 * are image URLs.
 */
public class BaseProduct {

	private String gid;

	private String gname;

	private String img;

	private String price;

	private String mprice;

	private int sales;

	private long etime;

	private String leftcorner;

	private String rightcorner;

	private String temai;

	/**
	 * true while the product can still be bought.
	 */
	private boolean issale;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public long getEtime() {
		return etime;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public String getLeftcorner() {
		return leftcorner;
	}

	public void setLeftcorner(String leftcorner) {
		this.leftcorner = leftcorner;
	}

	public String getRightcorner() {
		return rightcorner;
	}

	public void setRightcorner(String rightcorner) {
		this.rightcorner = rightcorner;
	}

	public String getTemai() {
		return temai;
	}

	public void setTemai(String temai) {
		this.temai = temai;
	}

	/**
	 * Named issale, not isIssale, so fastjson does not take it for a getter. setIssale is what
	 * fills the field when parsing.
	 */
	public boolean issale() {
		return issale;
	}

	public void setIssale(boolean issale) {
		this.issale = issale;
	}
}
