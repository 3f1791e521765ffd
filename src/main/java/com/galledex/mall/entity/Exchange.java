/*
 * Pairs two ints, value and integral, read and written only through getters and setters; both are
 * 0 until set.
 */
package com.galledex.mall.entity;

public class Exchange {

	private int value;

	private int integral;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
