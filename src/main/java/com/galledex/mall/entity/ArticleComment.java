package com.galledex.mall.entity;

import com.galledex.mall.entity.other.ArticleCommentDetail;

import java.util.List;

/**
 * A comment on an article, with its replies. Short articles send name, img and time; long
 * articles and shows send nickname, profile and atime. time is read as epoch milliseconds and
 * stored as given, while setAtime takes seconds and stores milliseconds, like Coupon.setStime.
 */
public class ArticleComment {

	private String commid;

	private String uid;

	private String name;

	private String img;

	private String nickname;

	private String profile;

	private String content;

	private long time;

	/**
	 * After setAtime this holds the given value times 1000.
	 */
	private long atime;

	private List<ArticleCommentDetail> reply;

	/**
	 * Whether all replies are shown. Set by the screen, not sent by the server.
	 */
	private boolean expand;

	public String getCommid() {
		return commid;
	}

	public void setCommid(String commid) {
		this.commid = commid;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getAtime() {
		return atime;
	}

	/**
	 * Takes seconds and stores milliseconds. Passing getAtime() back in scales the value again.
	 */
	public void setAtime(long atime) {
		this.atime = atime * 1000;
	}

	public List<ArticleCommentDetail> getReply() {
		return reply;
	}

	public void setReply(List<ArticleCommentDetail> reply) {
		this.reply = reply;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setIsExpand(boolean expand) {
		this.expand = expand;
	}
}
