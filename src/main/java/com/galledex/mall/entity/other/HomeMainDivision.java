package com.galledex.mall.entity.other;

/**
 * The heading row above a section of the home and time-limited shop lists. type tells the
 * sections apart and imageResource is an R.drawable id. Not parsed from JSON.
 */
public class HomeMainDivision {

	private int type;

	private String name;

	private String description;

	private int imageResource;

	public HomeMainDivision(int type, String name, String description, int imageResource) {
		this.type = type;
		this.name = name;
		this.description = description;
		this.imageResource = imageResource;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getImageResource() {
		return imageResource;
	}
}
