/*
 * Holds one review of a product as a comment list shows it: the reviewer's name and image, the
 * text, a rank image, a float star, the picture list and the tags. Comment holds a product's
 * totals; this is a single entry.
 */
package com.galledex.mall.entity;

import java.util.List;

public class ProductComment {

	private String name;

	private String img;

	private String content;

	private String rankimg;

	/**
	 * A float like Comment.star, so fractional ratings are kept as given.
	 */
	private float star;

	private List<String> picture;

	/**
	 * CommentTag entries inside a comment carry tagname, not name.
	 */
	private List<CommentTag> comtag;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRankimg() {
		return rankimg;
	}

	public void setRankimg(String rankimg) {
		this.rankimg = rankimg;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public List<String> getPicture() {
		return picture;
	}

	public void setPicture(List<String> picture) {
		this.picture = picture;
	}

	public List<CommentTag> getComtag() {
		return comtag;
	}

	public void setComtag(List<CommentTag> comtag) {
		this.comtag = comtag;
	}
}
