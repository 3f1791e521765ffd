/*
 * An id and name pair; unlike CommentTag it has no tagname field.
 */
package com.galledex.mall.entity;

public class Tag {

	private String tagid;

	private String name;

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
