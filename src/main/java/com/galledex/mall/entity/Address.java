/*
 * Holds one delivery address: id, consignee, mobile number, region ids and text, street address
 * and the default flag. It implements Serializable, so instances can go through Java
 * serialization, for example as Intent extras.
 */
package com.galledex.mall.entity;

import java.io.Serializable;

/**
 * province, city and district are region ids; citys is the region text shown before address.
 * defaults is 1 for the default address.
 */
public class Address implements Serializable {

	/**
	 * Fixed so serialized copies still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String addid;

	private String consignee;

	private String mobile;

	/**
	 * Region ids are ints, so each reads 0 until its setter is called.
	 */
	private int province;

	private int city;

	private int district;

	private String citys;

	private String address;

	/**
	 * An int, not a boolean; it is compared with 1, not tested as true or false.
	 */
	private int defaults;

	public String getAddid() {
		return addid;
	}

	public void setAddid(String addid) {
		this.addid = addid;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getDistrict() {
		return district;
	}

	public void setDistrict(int district) {
		this.district = district;
	}

	public String getCitys() {
		return citys;
	}

	public void setCitys(String citys) {
		this.citys = citys;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getDefaults() {
		return defaults;
	}

	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}
}
