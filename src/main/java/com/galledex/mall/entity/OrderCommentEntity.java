package com.galledex.mall.entity;

import java.util.List;

/**
 * One good's comment as it is written and sent. Screens that only need a list of images use it too.
 */
public class OrderCommentEntity {

	private String gid;

	private String name;

	private String thumb;

	private String attr;

	private int number;

	private String content;

	/**
	 * 1 good, 2 medium, 3 bad.
	 */
	private int ping;

	/**
	 * Image paths: local ones until they are uploaded, then the server's.
	 */
	private List<String> img;

	/**
	 * Ids of the chosen tags.
	 */
	private List<String> commtag;

	/**
	 * The tags that may be chosen.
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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPing() {
		return ping;
	}

	public void setPing(int ping) {
		this.ping = ping;
	}

	public List<String> getImg() {
		return img;
	}

	public void setImg(List<String> img) {
		this.img = img;
	}

	public List<String> getCommtag() {
		return commtag;
	}

	public void setCommtag(List<String> commtag) {
		this.commtag = commtag;
	}

	public List<CommentTag> getTag() {
		return tag;
	}

	public void setTag(List<CommentTag> tag) {
		this.tag = tag;
	}
}
