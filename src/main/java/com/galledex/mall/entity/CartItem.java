package com.galledex.mall.entity;

/**
 * One line of the cart. Server carts fill it from JSON; the local cart table fills it in
 * AppDatabase.getCartItems.
 */
public class CartItem {

	private String caid;

	private String gid;

	private String gname;

	private String img;

	private String color;

	private String size;

	private String gsn;

	private float price;

	private String goods_subtotal;

	private int number;

	private int inventory;

	/**
	 * "1" while the good is on sale, "0" otherwise.
	 */
	private String issale;

	/**
	 * "1" when the item is ticked in the cart, "0" when it is not.
	 */
	private String stat;

	/**
	 * Whether the row shows its count editor. Set by the screen, not sent by the server.
	 */
	private boolean showcartchange;

	private String isbuy;

	private String goddness_uid;

	private String artid;

	private String daily_id;

	/**
	 * The price kept in the local cart table. It is separate from price, which the server sends.
	 */
	private int gprice;

	public String getCaid() {
		return caid;
	}

	public void setCaid(String caid) {
		this.caid = caid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getGsn() {
		return gsn;
	}

	public void setGsn(String gsn) {
		this.gsn = gsn;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getGoods_subtotal() {
		return goods_subtotal;
	}

	public void setGoods_subtotal(String goods_subtotal) {
		this.goods_subtotal = goods_subtotal;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getIssale() {
		return issale;
	}

	public void setIssale(String issale) {
		this.issale = issale;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public boolean isShowcartchange() {
		return showcartchange;
	}

	public void setShowcartchange(boolean showcartchange) {
		this.showcartchange = showcartchange;
	}

	public String getIsbuy() {
		return isbuy;
	}

	public void setIsbuy(String isbuy) {
		this.isbuy = isbuy;
	}

	public String getGoddness_uid() {
		return goddness_uid;
	}

	public void setGoddness_uid(String goddness_uid) {
		this.goddness_uid = goddness_uid;
	}

	public String getArtid() {
		return artid;
	}

	public void setArtid(String artid) {
		this.artid = artid;
	}

	public String getDaily_id() {
		return daily_id;
	}

	public void setDaily_id(String daily_id) {
		this.daily_id = daily_id;
	}

	public int getGprice() {
		return gprice;
	}

	public void setGprice(int gprice) {
		this.gprice = gprice;
	}
}
