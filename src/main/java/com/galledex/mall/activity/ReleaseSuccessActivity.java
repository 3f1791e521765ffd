/*
 * Shows a success screen whose bonus line is built from three styled pieces, and whose button only
 * closes the screen.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReleaseSuccessActivity extends Activity{
    private TextView mTvbonuspoint;

    /**
     * Starts the screen with a plain intent and passes no extras.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context,ReleaseSuccessActivity.class));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.release_success_activity);
        super.onCreate(savedInstanceState);
        mTvbonuspoint = (TextView) findViewById(R.id.tv_bonus_point);
        // The surrounding pieces use 16 dp (the true flag makes the size density-independent),
        // while the middle piece uses 30 dp.
        SpannableString s = new SpannableString("通过后会有");
        s.setSpan(new AbsoluteSizeSpan(16,true),0,"通过后会有".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString s1 = new SpannableString("10积分");
        s1.setSpan(new AbsoluteSizeSpan(30,true),0,"10积分".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The bold, bullet and center-alignment spans cover indexes 0 to 3 of "10积分", that is
        // "10积", so the last character keeps only the size span.
        s1.setSpan(new StyleSpan(Typeface.BOLD),0,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(new BulletSpan(2, Color.BLACK),0,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),0,3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString s2 = new SpannableString("的奖励哟!");
        s2.setSpan(new AbsoluteSizeSpan(16,true),0,"的奖励哟!".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending the SpannableStrings keeps their spans, so each piece's styling carries into
        // the combined text.
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        mTvbonuspoint.setText(builder);
        ((Button) findViewById(R.id.go_to_show)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishing is the only action, and no result is returned to the caller.
                finish();
            }
        });
    }
}
