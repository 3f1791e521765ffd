/*
 * Choice screen for binding a payout account: one row opens the Alipay binding screen and the
 * other the bank card binding screen.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ApplyBindActivity extends StandardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apply_bind_layout);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText("绑定收款账号");

        RelativeLayout alpayLiner = (RelativeLayout) findViewById(R.id.alpay_liner);
        alpayLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(ApplyBindActivity.this, BindAliPayActivity.class);
                startActivity(intent);
                // Finishing here takes this chooser off the back stack, so leaving the binding
                // screen does not return to it; the bank row does the same.
                finish();
            }
        });
        RelativeLayout bankLiner = (RelativeLayout) findViewById(R.id.bank_liner);
        bankLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(ApplyBindActivity.this, BindBankActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public static void showAction(Activity activity) {
        final Intent intent = new Intent(activity, ApplyBindActivity.class);
        activity.startActivity(intent);
    }

}
