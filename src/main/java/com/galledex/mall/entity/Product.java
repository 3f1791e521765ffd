/*
 * Describes one product entry as a serializable bean that ProductDetail extends. Each field is
 * private with its own getter and setter, none is derived from another, and values may be set in
 * any order.
 */
package com.galledex.mall.entity;

import java.io.Serializable;

public class Product implements Serializable
{ private static final long serialVersionUID = 1L;
    private String brand;
     private String gid;
    private String name;
     private String price;
    private String mprice;
    private int issale;
    private String thumb;
    private String gsn;
    private String attr;
    private String righttip;
    private String lefttip;
    /**
     * sales and likenum are ints defaulting to 0, while the prices stay Strings as received.
     */
    private int sales;
    private int likenum;
    private boolean like;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Reads the capitalized field Grposition; bean tools name the property grposition from this
     * getter.
     */
    public String getGrposition() {
        return Grposition;
    }

    public void setGrposition(String grposition) {
        // Assigned without this. because the parameter name differs from the field only by case.
        Grposition = grposition;

    }

    private String Grposition;
    public String getGsn() {
        return gsn;
    }

    /**
     * ProductDetail overrides this setter and its getter with its own private gsn, so on a
     * ProductDetail this class's gsn stays null; the same holds for righttip and lefttip.
     */
    public void setGsn(String gsn) {
        this.gsn = gsn;
    }

    public String getLefttip() {
        return lefttip;
    }

    public void setLefttip(String lefttip) {
        this.lefttip = lefttip;
    }

    public String getRighttip() {
        return righttip;
    }

    public void setRighttip(String righttip) {
        this.righttip = righttip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMprice() {
        return mprice;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public int getIssale() {
        return issale;
    }

    public void setIssale(int issale) {
        this.issale = issale;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }
}
