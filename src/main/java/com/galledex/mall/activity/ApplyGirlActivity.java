/*
 * Shows the application screen. Tapping the commit button opens MyInfoActivity through
 * actionMyInfo and closes this screen, so going back from there skips it.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ApplyGirlActivity extends StandardActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.apply_girl_layout);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText("女神申请");
        Button commitApply = (Button) findViewById(R.id.commit_apply);
        commitApply.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MyInfoActivity.actionMyInfo(ApplyGirlActivity.this, null, true);
                finish();
            }
        });
    }

    public static void showAction(Activity activity) {
        final Intent intent = new Intent(activity, ApplyGirlActivity.class);
        activity.startActivity(intent);
    }
}
