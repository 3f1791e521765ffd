/*
 * Groups a module's ModuleDetails list with an int style; ModuleDetails.setAllTag can tag the
 * whole list, null included.
 */
package com.galledex.mall.entity;

import java.util.List;

public class ModuleDatas {

	private int style;

	private List<ModuleDetails> data;

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public List<ModuleDetails> getData() {
		return data;
	}

	public void setData(List<ModuleDetails> data) {
		this.data = data;
	}
}
