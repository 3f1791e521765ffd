/*
 * Describes one gift tied to a discount: the gift good's id, name, thumbnail, color and gsn, the
 * discount name it belongs to, a count and original price, how far away it is, two int flags and a
 * link type and value pair. It shares favname, howMuchDifference, isReach, linkType and linkValue
 * with DiscountItem, so code showing both can read those fields alike.
 */
package com.galledex.mall.entity;

public class GiftItem {

	private String gid;

	private String gname;

	private String thumb;

	private String color;

	private String gsn;

	private String favname;

	/**
	 * An int count, 0 when never set.
	 */
	private int number;

	/**
	 * Text, like the other price fields here, so callers parse it before any arithmetic.
	 */
	private String originalPrice;

	private String howMuchDifference;

	/**
	 * DiscountItem documents 1 as reached; the same int here is 0 when unset.
	 */
	private int isReach;

	/**
	 * Another int flag like isReach, 0 until set.
	 */
	private int isgone;

	private int linkType;

	private String linkValue;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getGsn() {
		return gsn;
	}

	public void setGsn(String gsn) {
		this.gsn = gsn;
	}

	public String getFavname() {
		return favname;
	}

	public void setFavname(String favname) {
		this.favname = favname;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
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

	public int getIsgone() {
		return isgone;
	}

	public void setIsgone(int isgone) {
		this.isgone = isgone;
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
