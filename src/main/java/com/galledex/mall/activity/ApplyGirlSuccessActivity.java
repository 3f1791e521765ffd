/*
 * Shows a completion screen titled 完成 whose commit button closes the activity and goes back to the
 * screen that launched it.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Class: 申请成功
 */
public class ApplyGirlSuccessActivity extends StandardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep the header text after super.onCreate; tvHeaderContent is an inherited field and is
        // not assigned anywhere in this class.
        setContentView(R.layout.apply_girl_success);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText("完成");

        Button mBtnCommit= (Button) findViewById(R.id.commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
