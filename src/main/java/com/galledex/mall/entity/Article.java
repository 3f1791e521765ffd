/*
 * One article in a list: id, cover image, title, author and view count.
 */
package com.galledex.mall.entity;

public class Article {

	private String artid;

	private String img;

	private String title;

	private String author;

	/**
	 * hits is an int here, while ArticleInfo keeps hits as a String.
	 */
	private int hits;

	public String getArtid() {
		return artid;
	}

	public void setArtid(String artid) {
		this.artid = artid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}
}
