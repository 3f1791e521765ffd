/*
 * Stand-in for the mall's server (stubs/): the payment parameters of an unpaid order for the
 * Alipay, WeChat and PayEco SDKs (AlipayData, WeiXinPay, PayecoPay). They are well-formed and
 * signed with a key made at start, but no payment channel is behind them: nothing here ever
 * completes a payment, so the order stays unpaid.
 */
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class OrderPaySign {

    /** Must match the id WeiXinPayHandle registers. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALIPAY_PARTNER = "2088000000000000";
    private static final String PAYECO_MERCHANT = "302020000058";

    private static KeyPair keyPair;
    private static final String MD5_KEY = UUID.randomUUID().toString().replace("-", "");

    private OrderPaySign() {
    }

    static JSONObject alipay(Call call, JSONObject order) {
        String info = "partner=\"" + ALIPAY_PARTNER + "\""
                + "&seller_id=\"pay@mall.test\""
                + "&out_trade_no=\"" + order.getString("osn") + "\""
                + "&subject=\"订单" + order.getString("osn") + "\""
                + "&body=\"" + subject(order) + "\""
                + "&total_fee=\"" + order.getString("sum") + "\""
                + "&notify_url=\"" + call.urlFor("notify/alipay") + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        JSONObject r = new JSONObject();
        r.put("url", info);
        r.put("sign", rsa(info));
        return r;
    }

    static JSONObject weixin(JSONObject order) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is built here from the current time and the order id, but WeChat Pay
        // issues real prepay ids only through its unified-order API, so the WeChat app will not
        // find this one.
        String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + order.getString("oid");
        String text = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WX_PARTNER_ID + "&prepayid=" + prepay + "&timestamp=" + timestamp + "&key=" + MD5_KEY;
        JSONObject r = new JSONObject();
        r.put("appid", WX_APP_ID);
        r.put("partnerid", WX_PARTNER_ID);
        r.put("prepayid", prepay);
        r.put("packagevalue", "Sign=WXPay");
        r.put("noncestr", nonce);
        r.put("timestamp", timestamp);
        r.put("sign", md5(text).toUpperCase(Locale.US));
        return r;
    }

    static JSONObject payeco(JSONObject order) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String payecoOrder = "PE" + time + order.getString("oid");
        String text = "Version=2.0.0&MerchantId=" + PAYECO_MERCHANT + "&MerchOrderId=" + order.getString("osn")
                + "&Amount=" + order.getString("sum") + "&TradeTime=" + time + "&OrderId=" + payecoOrder;
        JSONObject r = new JSONObject();
        r.put("Version", "2.0.0");
        r.put("MerchantId", PAYECO_MERCHANT);
        r.put("MerchOrderId", order.getString("osn"));
        r.put("Amount", order.getString("sum"));
        r.put("TradeTime", time);
        r.put("OrderId", payecoOrder);
        r.put("Sign", rsa(text));
        return r;
    }

    private static String subject(JSONObject order) {
        JSONObject first = order.getJSONArray("goods").getJSONObject(0);
        return first.getString("name") + (order.getJSONArray("goods").size() > 1 ? "等" : "");
    }

    private static synchronized String rsa(String text) {
        try {
            // The RSA key pair is made on the first signing call and is kept only in memory.
            // Alipay checks the signature against the public key the merchant has registered, and
            // this key is never registered.
            if (keyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keyPair = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
