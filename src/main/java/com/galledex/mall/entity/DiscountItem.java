/*
 * Describes one discount offer as a bean: its name, type, amount taken off and money saved, how
 * far the cart still is from it, a reach flag, and a link type and value pair. Money fields are
 * Strings, so callers compare text such as "0" and "0.00" or parse it themselves.
 */
package com.galledex.mall.entity;

public class DiscountItem {

	private String favname;

	/**
	 * "1", "2" or "10"; may be null.
	 */
	private String type;

	/**
	 * "0" or "0.00" when nothing is taken off.
	 */
	private String price;

	private String saveMoney;

	private String howMuchDifference;

	/**
	 * 1 once the cart reaches the discount.
	 */
	private int isReach;

	/**
	 * An int kept beside the String linkValue; GiftItem carries the same pair.
	 */
	private int linkType;

	private String linkValue;

	public String getFavname() {
		return favname;
	}

	public void setFavname(String favname) {
		this.favname = favname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSaveMoney() {
		return saveMoney;
	}

	public void setSaveMoney(String saveMoney) {
		this.saveMoney = saveMoney;
	}

	public String getHowMuchDifference() {
		return howMuchDifference;
	}

	public void setHowMuchDifference(String howMuchDifference) {
		this.howMuchDifference = howMuchDifference;
	}

	public int getIsReach() {
		return isReach;
	}

	public void setIsReach(int isReach) {
		this.isReach = isReach;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public String getLinkValue() {
		return linkValue;
	}

	public void setLinkValue(String linkValue) {
		this.linkValue = linkValue;
	}
}
