package com.galledex.mall.entity;

/**
 * An operation offered on an order. id is a digit string from "1" to "7".
 */
public class OrderOperate {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
