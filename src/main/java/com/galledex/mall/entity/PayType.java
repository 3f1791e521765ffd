/*
 * Describes one payment method offered to the user: an int id plus name, image and description
 * text.
 */
package com.galledex.mall.entity;

public class PayType {

	/**
	 * 0 when unset; ExpressType keeps its carrier id in a field named payid, so the two are easy
	 * to mix up.
	 */
	private int payId;

	private String payName;

	private String payImg;

	private String paydes;

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayImg() {
		return payImg;
	}

	public void setPayImg(String payImg) {
		this.payImg = payImg;
	}

	public String getPaydes() {
		return paydes;
	}

	public void setPaydes(String paydes) {
		this.paydes = paydes;
	}
}
