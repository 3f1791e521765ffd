/*
 * Holds a list of FloorSwiper entries in data, stored and returned as given.
 */
package com.galledex.mall.entity.other;

import java.util.List;

public class ProductDetailFloorSwiper {

	private List<FloorSwiper> data;

	public List<FloorSwiper> getData() {
		return data;
	}

	public void setData(List<FloorSwiper> data) {
		this.data = data;
	}
}
