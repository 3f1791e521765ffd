/*
 * Carries four string values in one serializable object, each with a plain getter and setter and
 * no validation; a value left unset stays null.
 */
package com.galledex.mall.entity;

import java.io.Serializable;

public class Statistics implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String noDelivery;
    private String noComment;
    private String noPay;
    private String noReceiving;

    public String getNoDelivery() {
        return noDelivery;
    }

    public void setNoDelivery(String noDelivery) {
        this.noDelivery = noDelivery;
    }

    public String getNoComment() {
        return noComment;
    }

    public void setNoComment(String noComment) {
        this.noComment = noComment;
    }

    public String getNoPay() {
        return noPay;
    }

    public void setNoPay(String noPay) {
        this.noPay = noPay;
    }

    public String getNoReceiving() {
        return noReceiving;
    }

    public void setNoReceiving(String noReceiving) {
        this.noReceiving = noReceiving;
    }
}
