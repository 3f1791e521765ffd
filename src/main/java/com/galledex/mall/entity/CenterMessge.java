/*
 * Holds one user's public profile as a plain bean: text fields for the name, avatar, counts and
 * personal details, two int fields, and one getter/setter pair per field. Getters hand back
 * exactly what the setters stored, with no parsing or defaults, so every numeric-looking String
 * must be parsed and null-checked by whoever reads it.
 */
package com.galledex.mall.entity;

/**
 * A user's public page. The counts and age are Strings and may be null or empty.
 */
public class CenterMessge {

	private String nickname;

	private String profile;

	private String follownum;

	private String funsnum;

	private String isFollow;

	/**
	 * An int flag, unlike isFollow, which is text; it reads 0 when never set.
	 */
	private int goddess;

	/**
	 * UserInfo reads 0 as female; here the int is stored as given, and 0 is also what an unset
	 * field holds.
	 */
	private int sex;

	private String age;

	private String height;

	private String bwh;

	private String bit;

	private String sexual;

	private String location;

	private String intro;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getFollownum() {
		return follownum;
	}

	public void setFollownum(String follownum) {
		this.follownum = follownum;
	}

	public String getFunsnum() {
		return funsnum;
	}

	public void setFunsnum(String funsnum) {
		this.funsnum = funsnum;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public int getGoddess() {
		return goddess;
	}

	public void setGoddess(int goddess) {
		this.goddess = goddess;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getBwh() {
		return bwh;
	}

	public void setBwh(String bwh) {
		this.bwh = bwh;
	}

	public String getBit() {
		return bit;
	}

	public void setBit(String bit) {
		this.bit = bit;
	}

	public String getSexual() {
		return sexual;
	}

	public void setSexual(String sexual) {
		this.sexual = sexual;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
