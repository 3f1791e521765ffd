package com.galledex.mall.entity;

/**
 * A product on sale for a limited time. price and discount are Strings. setTime takes seconds
 * and stores milliseconds, like Coupon.setStime.
 */
public class SalesProduct {

	private String gid;

	private String name;

	private String img;

	private String price;

	private String discount;

	private int sales;

	private int likenum;

	private boolean like;

	/**
	 * After setTime this holds the given value times 1000.
	 */
	private long time;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public int getLikenum() {
		return likenum;
	}

	public void setLikenum(int likenum) {
		this.likenum = likenum;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Takes seconds and stores milliseconds. Passing getTime() back in scales the value again.
	 */
	public void setTime(long time) {
		this.time = time * 1000;
	}
}
