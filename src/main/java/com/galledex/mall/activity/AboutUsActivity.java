/*
 * Shows the about-us screen: a header title plus the app version name filled into a format string.
 * The network callbacks are empty because this screen sends no requests of its own, and clicks are
 * reported to the GrowingIO agent before the base class handles them.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.utils.BitmapUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AboutUsActivity extends StandardActivity {

    /**
     * Starts the screen from any activity, with no extras.
     */
    public static void showAction(Activity from) {
        Intent intent = new Intent(from, AboutUsActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onHandlerError(Object[] owners, NetworkRequest request, ApiError error) {

    }

    @Override
    public void onHandlerResult(Object[] owners, NetworkRequest request, Object result) {

    }

    @Override
    public void onHandlerFinish(Object[] owners, NetworkRequest request) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the base-class header view tvHeaderContent
        // is touched only after that call.
        setContentView(R.layout.act_about_us);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(getResources().getString(R.string.about_us));

        TextView tv = (TextView) findViewById(R.id.tv_version_name);
        tv.setText(String.format(getResources().getString(R.string.version_name), BitmapUtils.getVersionName(this)));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }
}
