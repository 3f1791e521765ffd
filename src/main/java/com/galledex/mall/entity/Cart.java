/*
 * Holds a cart: its lines, its gifts, a list of discounts plus one separate DiscountItem, the
 * goods count and two totals as text. Only goods_num is numeric.
 */
package com.galledex.mall.entity;

import java.util.List;

public class Cart {

	private List<CartItem> info;

	private List<GiftItem> gift2;

	private List<DiscountItem> favourable;

	/**
	 * A single DiscountItem, kept apart from the favourable list.
	 */
	private DiscountItem discount;

	private int goods_num;

	/**
	 * Both totals are Strings, so arithmetic on them needs parsing first.
	 */
	private String subtotal;

	private String notDiscountTotalAmount;

	public List<CartItem> getInfo() {
		return info;
	}

	public void setInfo(List<CartItem> info) {
		this.info = info;
	}

	public List<GiftItem> getGift2() {
		return gift2;
	}

	public void setGift2(List<GiftItem> gift2) {
		this.gift2 = gift2;
	}

	public List<DiscountItem> getFavourable() {
		return favourable;
	}

	public void setFavourable(List<DiscountItem> favourable) {
		this.favourable = favourable;
	}

	public DiscountItem getDiscount() {
		return discount;
	}

	public void setDiscount(DiscountItem discount) {
		this.discount = discount;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getNotDiscountTotalAmount() {
		return notDiscountTotalAmount;
	}

	public void setNotDiscountTotalAmount(String notDiscountTotalAmount) {
		this.notDiscountTotalAmount = notDiscountTotalAmount;
	}
}
