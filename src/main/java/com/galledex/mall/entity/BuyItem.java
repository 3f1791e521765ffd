/*
 * Holds one bought good of an order: id, name, attribute text, thumbnail, price as text, count and
 * comment tags.
 */
package com.galledex.mall.entity;

import java.util.List;

/**
 * One bought good of an order. number and tag are copied into an OrderCommentEntity as they are.
 */
public class BuyItem {

	private String gid;

	private String name;

	private String attr;

	private String thumb;

	/**
	 * bprice is a String, kept as it was given rather than as a number.
	 */
	private String bprice;

	private int number;

	/**
	 * tag stays null until setTag is called, so readers of getTag can receive null.
	 */
	private List<CommentTag> tag;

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

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getBprice() {
		return bprice;
	}

	public void setBprice(String bprice) {
		this.bprice = bprice;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<CommentTag> getTag() {
		return tag;
	}

	public void setTag(List<CommentTag> tag) {
		this.tag = tag;
	}
}
