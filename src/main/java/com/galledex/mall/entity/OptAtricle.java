package com.galledex.mall.entity;

/**
 * One color/size option of a product, with its price. Product details and article details
 * both send their options under the key opt in this shape.
 */
public class OptAtricle {

	private String color;

	private String size;

	private String price;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
