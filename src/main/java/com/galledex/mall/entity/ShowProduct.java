/*
 * Holds the summary of one product for display: thumbnail, name, gsn, inventory and sprice, all
 * stored as text and returned unchanged.
 */
package com.galledex.mall.entity;

/**
 * inventory is a String: it is shown with setText as it arrives.
 */
public class ShowProduct {

	private String thumb;

	private String name;

	private String gsn;

	private String inventory;

	/**
	 * Text, not a number, so parse it before any arithmetic or comparison.
	 */
	private String sprice;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGsn() {
		return gsn;
	}

	public void setGsn(String gsn) {
		this.gsn = gsn;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getSprice() {
		return sprice;
	}

	public void setSprice(String sprice) {
		this.sprice = sprice;
	}
}
