/*
 * Describes one product entry as a serializable bean with private fields and paired getters and
 * setters. Nothing is computed, validated or shared between fields, so each accessor only copies
 * its one value in or out. It has the same fields and accessor shapes as Product, without brand
 * and Grposition.
 */
package com.galledex.mall.entity;

import java.io.Serializable;

public class LongProduct implements Serializable
{ private static final long serialVersionUID = 1L;
    private String gid;
    private String name;
    private int sales;
    /**
     * Both prices are Strings, so their formatting is kept as given and any sum or comparison
     * needs a parse first.
     */
    private String price;
    private String mprice;
    private int issale;
    private String thumb;
    private String gsn;
    private String attr;
    private String righttip;
    private String lefttip;
    private int likenum;
    /**
     * A boolean whose getter is isLike, so JavaBeans tools see a property named like.
     */
    private boolean like;
    public String getGsn() {
        return gsn;
    }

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
