/*
 * Extends Order with the detail view of one order: the bought items, delivery contact fields,
 * express data, youhui, an operations list and a payment id. Each added member is a private field
 * with a plain getter and setter, so nothing here is derived or checked.
 */
package com.galledex.mall.entity;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail extends Order
{
    /**
     * A float here, while OrderChange holds expsum as an int.
     */
    private float expsum;

    public float getExpsum() {
        return expsum;
    }

    public void setExpsum(float expsum) {
        this.expsum = expsum;
    }

    public String getExpname() {
        return expname;
    }

    public void setExpname(String expname) {
        this.expname = expname;
    }

    private String expname;

    public List<BuyItem> getGoods()
    {
        return goods;
    }

    public void setGoods(List<BuyItem> goods)
    {
        this.goods = goods;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getConsignee()
    {
        return consignee;
    }

    public void setConsignee(String consignee)
    {
        this.consignee = consignee;
    }

    public float getYouhui()
    {
        return youhui;
    }

    public void setYouhui(float youhui)
    {
        this.youhui = youhui;
    }

    /**
     * Both lists are stored and returned as given, so a caller that changes a returned list
     * changes this object's list too.
     */
    private List<BuyItem> goods;
    private String mobile;
    private String address;
    private String consignee;
    /**
     * youhui is a float while gsum is a String, so combining them needs a parse first.
     */
    private float youhui;
    private List<OrderOperate> operate;

    public List<OrderOperate> getOperate()
    {
        return operate;
    }

    public void setOperate(List<OrderOperate> operate)
    {
        this.operate = operate;
    }

    public String getGsum() {
        return gsum;
    }

    public void setGsum(String gsum) {
        this.gsum = gsum;
    }

    public String getExpsn() {
        return expsn;
    }

    public void setExpsn(String expsn) {
        this.expsn = expsn;
    }

    public String getUseexpname() {
        return useexpname;
    }

    public void setUseexpname(String useexpname) {
        this.useexpname = useexpname;
    }

    private String gsum;
    private String expsn;
    private String useexpname;

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    private int payid;
}
