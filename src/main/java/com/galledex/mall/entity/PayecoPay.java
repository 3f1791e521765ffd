/*
 * Holds the fields of a payment message and maps them to JSON keys for fastjson. The annotations
 * on the getters fix each output key to the capitalized field name, and toString prints every
 * field, Sign included.
 */
package com.galledex.mall.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class PayecoPay {


    /**
     * Version
     */
    private String Version;

    /**
     * MerchOrderId
     */
    private String MerchOrderId;

    /**
     * MerchantId
     */
    private String MerchantId;

    /**
     * Amount
     */
    private String Amount;

    /**
     * TradeTime
     */
    private String TradeTime;

    /**
     * Sign
     */
    private String Sign;

    /**
     * OrderId
     */
    private String OrderId;

    /**
     * Without this annotation fastjson would derive the key merchOrderId from the getter name;
     * with it the key stays MerchOrderId. The same holds for each annotated getter below.
     */
    @JSONField(name = "MerchOrderId")
    public String getMerchOrderId() {
        return MerchOrderId;
    }

    /**
     * Setters carry no annotation; the parameter has the same name as the capitalized field, so
     * this. is needed to reach the field.
     */
    public void setMerchOrderId(String MerchOrderId) {
        this.MerchOrderId = MerchOrderId;
    }

    @JSONField(name = "Version")
    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    @JSONField(name = "MerchantId")
    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    @JSONField(name = "Amount")
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    @JSONField(name = "TradeTime")
    public String getTradeTime() {
        return TradeTime;
    }

    public void setTradeTime(String TradeTime) {
        this.TradeTime = TradeTime;
    }

    @JSONField(name = "Sign")
    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    @JSONField(name = "OrderId")
    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    /**
     * Lists OrderId before Sign, which differs from declaration order, and prints the Sign value
     * in plain text.
     */
    @Override
    public String toString() {
        return "PayecoPay{" +
                "Version='" + Version + '\'' +
                ", MerchOrderId='" + MerchOrderId + '\'' +
                ", MerchantId='" + MerchantId + '\'' +
                ", Amount='" + Amount + '\'' +
                ", TradeTime='" + TradeTime + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", Sign='" + Sign + '\'' +
                '}';
    }
}
