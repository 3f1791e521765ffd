package com.galledex.mall.entity;

/**
 * A comment tag. Tags inside a comment carry tagname; the hot tags of a product carry name.
 */
public class CommentTag {

	private String tagid;

	private String tagname;

	private String name;

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
