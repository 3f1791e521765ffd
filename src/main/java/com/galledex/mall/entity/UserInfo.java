/*
 * Carries the signed-in user's account data as a bean: ids, name and images, IM credentials,
 * profile text, review and points fields, and a nested Statistics object. Every field is plain
 * state set through its setter, with no checks or conversions, so callers parse integral and
 * compare audit themselves.
 */
package com.galledex.mall.entity;

import java.io.Serializable;

/**
 * The signed-in user. Passed to the profile screen in an Intent, so it is Serializable, as
 * Statistics is.
 */
public class UserInfo implements Serializable {

	/**
	 * Pinned so serialization does not depend on a computed id; keep Statistics serializable too,
	 * or writing a UserInfo whose statistics is set throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private String uid;

	private String name;

	private String img;

	private String photo;

	/**
	 * IM account id.
	 */
	private String userid;

	/**
	 * IM password.
	 */
	private String password;

	/**
	 * 0 means female.
	 */
	private int sex;

	private String intro;

	private String address;

	/**
	 * "1" once the goddess application is approved.
	 */
	private String audit;

	/**
	 * An int count, 0 when never set.
	 */
	private int bscount;

	/**
	 * A whole number as text; callers parse it.
	 */
	private String integral;

	/**
	 * Kept as text, so any flag check on it is a string comparison.
	 */
	private String isbank;

	/**
	 * Serialized along with the user; null is allowed and is written as null.
	 */
	private Statistics statistics;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAudit() {
		return audit;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public int getBscount() {
		return bscount;
	}

	public void setBscount(int bscount) {
		this.bscount = bscount;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIsbank() {
		return isbank;
	}

	public void setIsbank(String isbank) {
		this.isbank = isbank;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public void setStatistics(Statistics statistics) {
		this.statistics = statistics;
	}
}
