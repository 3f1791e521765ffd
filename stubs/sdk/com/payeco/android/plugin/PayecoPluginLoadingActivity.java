/*
 * Stand-in for the PayEco payment plugin screen com.payeco.android.plugin.PayecoPluginLoadingActivity
 * (the PayEco plugin is not served by Maven Central). The plugin cannot take a payment here, so the
 * screen answers at once, on the broadcast action the caller passed in "Broadcast", with an
 * "upPay.Rsp" reply whose respCode is not the success code "0000": the order stays unpaid.
 */
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayecoPluginLoadingActivity extends Activity {
    private static final String RESP_CODE_NOT_PAID = "9999";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("Broadcast");
        if (!TextUtils.isEmpty(action)) {
            JSONObject rsp = new JSONObject();
            try {
                rsp.put("respCode", RESP_CODE_NOT_PAID);
                rsp.put("respDesc", "PayEco plugin not available, the order was not paid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent result = new Intent(action);
            result.putExtra("upPay.Rsp", rsp.toString());
            sendBroadcast(result);
        }
        finish();
    }
}
