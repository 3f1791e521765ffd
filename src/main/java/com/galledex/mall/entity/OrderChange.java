/*
 * Collects the result of re-checking an order change as a mutable bean, with messages, status
 * codes and amounts for the order, the cdk part, payment and express. Each accessor touches only
 * its own field, so the values may be filled in any order and nothing keeps them consistent with
 * one another.
 */
package com.galledex.mall.entity;

/**
 * 复核更改订单的提示信息
 */
public class OrderChange {
    private String msg;
    /**
     * Status values are plain ints with no constants or checks here; an unset status reads as 0.
     */
    private int stat;
    /**
     * Money uses mixed types: csum and summoney are float, cdksum is a String and expsum is an
     * int, so callers must convert before combining them.
     */
    private float csum;

    private String cdkmsg;
    private String cdksum;
    private int cdkstat;
    private int payid;
    private String payname;

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getCdkid() {
        return cdkid;
    }

    public void setCdkid(String cdkid) {
        this.cdkid = cdkid;
    }

    private String coid;
    private String cdkid;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

   private String explain;

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public String getExpname() {
        return expname;
    }

    public void setExpname(String expname) {
        this.expname = expname;
    }

    private String expname;
    /**
     * Held as an int, so a fractional amount must be rounded before it is set; OrderDetail keeps
     * its own expsum as a float.
     */
    private int expsum;
    private int express;

    public int getExpsum() {
        return expsum;
    }

    public void setExpsum(int expsum) {
        this.expsum = expsum;
    }

    public int getExpress() {
        return express;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    private float summoney;
    public float getSummoney() {
        return summoney;
    }

    public void setSummoney(float summoney) {
        this.summoney = summoney;
    }
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public float getCsum() {
        return csum;
    }

    public void setCsum(float csum) {
        this.csum = csum;
    }

    public String getCdkmsg() {
        return cdkmsg;
    }

    public void setCdkmsg(String cdkmsg) {
        this.cdkmsg = cdkmsg;
    }

    public String getCdksum() {
        return cdksum;
    }

    public void setCdksum(String cdksum) {
        this.cdksum = cdksum;
    }

    public int getCdkstat() {
        return cdkstat;
    }

    public void setCdkstat(int cdkstat) {
        this.cdkstat = cdkstat;
    }

}
