/*
 * Holds one category page as a plain bean: text fields for the category and its navigation entry,
 * an int action with its value and name, and two ModuleDetails lists. It has a no-argument
 * constructor and one getter/setter pair per field, and each getter returns exactly what its
 * setter stored, lists included, with nothing copied or defaulted.
 */
package com.galledex.mall.entity;

import java.util.List;

public class CategoryIndex {

	private String classId;

	private String navigationName;

	private String navigationImage;

	private String classImg;

	private String className;

	private int action;

	private String value;

	/**
	 * Passed to ActionRouter as the extra of action.
	 */
	private String name;

	/**
	 * Null until setData is called; ModuleDetails.setAllTag accepts null, so tagging this list
	 * needs no null check first.
	 */
	private List<ModuleDetails> data;

	/**
	 * Same element type as data, so the same setAllTag call can tag it; also null until set.
	 */
	private List<ModuleDetails> recommend;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getNavigationName() {
		return navigationName;
	}

	public void setNavigationName(String navigationName) {
		this.navigationName = navigationName;
	}

	public String getNavigationImage() {
		return navigationImage;
	}

	public void setNavigationImage(String navigationImage) {
		this.navigationImage = navigationImage;
	}

	public String getClassImg() {
		return classImg;
	}

	public void setClassImg(String classImg) {
		this.classImg = classImg;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ModuleDetails> getData() {
		return data;
	}

	public void setData(List<ModuleDetails> data) {
		this.data = data;
	}

	public List<ModuleDetails> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<ModuleDetails> recommend) {
		this.recommend = recommend;
	}
}
