/*
 * Wraps a single token string with one getter and setter.
 */
package com.galledex.mall.entity;

public class Token {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
