/*
 * Wraps the single msgCode string with a getter and setter.
 */
package com.galledex.mall.entity;

public class VerifyCode {

	private String msgCode;

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}
}
