package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galledex.mall.R;

/**
 * The recommendation wall of the settings screen. The wall was an outside app-recommendation
 * service; this build has none, so the screen only says there is nothing to recommend.
 */
public class RecommendedWallActivity extends StandardActivity {

    public static void LaunchActivity(Activity activity) {
        Intent intent = new Intent(activity, RecommendedWallActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_recommended_wall);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.recommended_wall_title);
    }
}
