package com.galledex.mall.entity;

import java.util.Iterator;
import java.util.List;

/**
 * A product in a home or category module. value holds its gid. tag is the view type, set with
 * setAllTag after parsing.
 */
public class ModuleDetails extends ActionEntity {

	private String goodsImg;

	private String goodsName;

	private String goodsDescription;

	private float price;

	private int totalSale;

	private int tag;

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getTotalSale() {
		return totalSale;
	}

	public void setTotalSale(int totalSale) {
		this.totalSale = totalSale;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * A null list leaves everything untouched.
	 */
	public static void setAllTag(List<ModuleDetails> details, int tag) {
		if (details != null) {
			Iterator<ModuleDetails> iterator = details.iterator();
			while (iterator.hasNext()) {
				iterator.next().setTag(tag);
			}
		}
	}
}
