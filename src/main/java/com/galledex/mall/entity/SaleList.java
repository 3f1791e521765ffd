/*
 * Holds one item of a sale listing as plain fields, each with a getter and setter that store or
 * return it unchanged; no method checks or converts input. Only sale_price and sprice are doubles.
 * sale_count, start_value and task_value are kept as strings, so callers that need numbers must
 * parse them. The accessor names keep the underscores of the field names, such as getSale_count.
 */
package com.galledex.mall.entity;

/**
 * 特卖活动-所有商品
 */
public class SaleList{

    private String gid;
    private String gsn;
    private String id;
    private String img;
    private String name;
    private String sale_count;
    /**
     * Stored as a primitive, so an unset price reads as 0.0 rather than null, and a price given as
     * text cannot be held here without conversion.
     */
    private double sale_price;
    private double sprice;
    private String start_value;
    private String tag;
    private String task_value;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGsn() {
        return gsn;
    }

    public void setGsn(String gsn) {
        this.gsn = gsn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public double getSale_price() {
        return sale_price;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public double getSprice() {
        return sprice;
    }

    public void setSprice(double sprice) {
        this.sprice = sprice;
    }

    public String getStart_value() {
        return start_value;
    }

    public void setStart_value(String start_value) {
        this.start_value = start_value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTask_value() {
        return task_value;
    }

    public void setTask_value(String task_value) {
        this.task_value = task_value;
    }
}
