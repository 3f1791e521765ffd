package com.galledex.mall.entity;

/**
 * Alipay order string and its signature, both handed to the Alipay SDK as they arrive.
 */
public class AlipayData {

	private String url;

	private String sign;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
