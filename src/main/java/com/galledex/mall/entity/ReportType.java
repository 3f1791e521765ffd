package com.galledex.mall.entity;

/**
 * A reason a post can be reported for, built by the report dialog. Not parsed from JSON.
 */
public class ReportType {

	private String id;

	private String name;

	public ReportType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
