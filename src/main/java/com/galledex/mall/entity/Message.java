package com.galledex.mall.entity;

/**
 * A notice in the user's message box. value is the id of what the notice is about, such as an
 * article. ctime is in seconds, stored as given.
 */
public class Message {

	private String id;

	private int type;

	private String value;

	private String sender;

	private String nickname;

	private String img;

	private String content;

	private long ctime;

	/**
	 * 1 once the message has been seen.
	 */
	private int issee;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	/**
	 * Named issee, not getIssee, so fastjson does not take it for a getter. setIssee is what fills
	 * the field when parsing.
	 */
	public int issee() {
		return issee;
	}

	public void setIssee(int issee) {
		this.issee = issee;
	}
}
