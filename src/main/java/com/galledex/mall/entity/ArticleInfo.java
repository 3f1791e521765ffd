/*
 * Holds the full data of one article: ids, name, author, the author's uid, a link, the HTML body,
 * counts and the publish time. The count fields use different types, so each must be read the way
 * it is declared.
 */
package com.galledex.mall.entity;

public class ArticleInfo {

	private String artcid;

	private String name;

	private String author;

	private String uid;

	private String url;

	/**
	 * HTML text of the article.
	 */
	private String detail;

	/**
	 * commentCount is a String like hits, while goodnum and badnum are ints, so only the latter
	 * two can be used in arithmetic without parsing.
	 */
	private String commentCount;

	/**
	 * Shown with setText as it arrives, so it is a String.
	 */
	private String hits;

	/**
	 * Publish time in epoch milliseconds, stored as given.
	 */
	private long adata;

	/**
	 * goodnum and badnum read 0 until their setters are called.
	 */
	private int goodnum;

	private int badnum;

	public String getArtcid() {
		return artcid;
	}

	public void setArtcid(String artcid) {
		this.artcid = artcid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public long getAdata() {
		return adata;
	}

	public void setAdata(long adata) {
		this.adata = adata;
	}

	public int getGoodnum() {
		return goodnum;
	}

	public void setGoodnum(int goodnum) {
		this.goodnum = goodnum;
	}

	public int getBadnum() {
		return badnum;
	}

	public void setBadnum(int badnum) {
		this.badnum = badnum;
	}
}
