/*
 * Describes one coupon: image, userange, ids, type codes, name, face value, minimum amount,
 * validity window and status codes. Most setters store their argument unchanged, but the start and
 * end time setters multiply by 1000, so those getters return a thousand times what was passed in.
 */
package com.galledex.mall.entity;

public class Coupon {

	private String img;
	
	private int userange;

	private String coid;
	
	private int cotype;
	
	private String name;
	
	private String cosn;
	
	/**
	 * money and minmoney are floats, so decimal amounts such as 0.1 are held only approximately.
	 */
	private float money;
	
	private float minmoney;
	
	private long stime;
	
	private long etime;
	
	private int stat;
	
	private int status;
	
	private int type;
	
	private String cotypeext;

	public int getUserange() {
		return userange;
	}

	public void setUserange(int userange) {
		this.userange = userange;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCoid() {
		return coid;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public int getCotype() {
		return cotype;
	}

	public void setCotype(int cotype) {
		this.cotype = cotype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCosn() {
		return cosn;
	}

	public void setCosn(String cosn) {
		this.cosn = cosn;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public float getMinmoney() {
		return minmoney;
	}

	public void setMinmoney(float minmoney) {
		this.minmoney = minmoney;
	}

	public long getStime() {
		return stime;
	}

	/**
	 * Scales the input by 1000: setStime(1700) stores 1700000, and passing an already scaled value
	 * scales it a second time.
	 */
	public void setStime(long stime) {
		this.stime = stime * 1000;
	}

	public long getEtime() {
		return etime;
	}

	/**
	 * Uses the same 1000 scaling as setStime so the two ends stay in one unit: setEtime(2) stores
	 * 2000.
	 */
	public void setEtime(long etime) {
		this.etime = etime * 1000;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCotypeext() {
		return cotypeext;
	}

	public void setCotypeext(String cotypeext) {
		this.cotypeext = cotypeext;
	}
	
}
