/*
 * One followed user: uid, nickname, profile and goddness.
 */
package com.galledex.mall.entity;

public class Attention {

	private String uid;

	private String nickname;

	private String profile;

	/**
	 * goddness is an int, so it reads 0 until setGoddness is called.
	 */
	private int goddness;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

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

	public int getGoddness() {
		return goddness;
	}

	public void setGoddness(int goddness) {
		this.goddness = goddness;
	}
}
