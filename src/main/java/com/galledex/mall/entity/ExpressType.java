/*
 * Describes one carrier a user can pick: its name, image and description text, plus an int id
 * stored in payid. Each getter returns the stored value unchanged.
 */
package com.galledex.mall.entity;

public class ExpressType {

	private String expname;

	private String image;

	private String description;

	/**
	 * The express (carrier) id, despite its name. It is compared with OrderChange.getExpress().
	 */
	private int payid;

	public String getExpname() {
		return expname;
	}

	public void setExpname(String expname) {
		this.expname = expname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPayid() {
		return payid;
	}

	public void setPayid(int payid) {
		this.payid = payid;
	}
}
