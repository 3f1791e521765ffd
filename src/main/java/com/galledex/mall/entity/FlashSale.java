/*
 * Groups a long time with two NowFlashSale values, nowflashsale and nextflashsale. Unlike
 * FlashSaleInfo, setTime here stores its argument without scaling.
 */
package com.galledex.mall.entity;

public class FlashSale {
	
	private long time;
	
	private NowFlashSale nowflashsale;
	
	private NowFlashSale nextflashsale;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public NowFlashSale getNowflashsale() {
		return nowflashsale;
	}

	public void setNowflashsale(NowFlashSale nowflashsale) {
		this.nowflashsale = nowflashsale;
	}

	public NowFlashSale getNextflashsale() {
		return nextflashsale;
	}

	public void setNextflashsale(NowFlashSale nextflashsale) {
		this.nextflashsale = nextflashsale;
	}
	
}
