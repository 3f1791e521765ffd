/*
 * Guards the app behind a stored lock pattern. onCreate decodes the saved pattern from prefs,
 * binds the views and builds the success light animation and the forgot-password dialog. On a
 * match, a ring and a light fade play, the light is hidden at 1100 ms, and the screen finishes
 * with RESULT_OK at 1660 ms. On a mismatch, the pattern is cleared and an error text shows for 800
 * ms. A RESULT_OK for request code 1000 clears the stored pattern and also finishes with
 * RESULT_OK.
 */
package com.galledex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.view.ForgetPasswordDialog;
import com.galledex.mall.view.LockPatternView;
import com.galledex.mall.view.MySunflowers;
import com.common.util.StatusBarUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LockActivity extends BaseActivity implements LockPatternView.OnPatternListener {

    private List<LockPatternView.PatternCell> lockPattern;
    private LockPatternView lockPatternView;
    private ImageView ivAvatar;
    private MySunflowers myRing;
    private TextView text_detail;
    private ImageView image_light;
    private ValueAnimator animator;
    private TextView text_forget_password_error;
    private TextView text_forget_password;
    private ForgetPasswordDialog forgetPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, matching the order the other screens on
        // this base class use.
        setContentView(R.layout.activity_lock);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.pink_deep);
        // Decoded once here. A pattern saved later is not seen until the screen is created again.
        lockPattern = LockPatternView.stringToPattern(ConfigPrefs.getInstance().getLockPsw());
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        myRing = (MySunflowers) findViewById(R.id.myRing);
        text_detail = (TextView) findViewById(R.id.text_detail);
        text_forget_password_error = (TextView) findViewById(R.id.text_forget_password_error);
        text_forget_password = (TextView) findViewById(R.id.text_forget_password);
        image_light = (ImageView) findViewById(R.id.image_light);
        // text_detail has no case in onClick's switch, so its clicks only reach super.onClick.
        text_detail.setOnClickListener(this);
        text_forget_password.setOnClickListener(this);
        // Fades image_light from transparent to opaque over 500 ms, well before the 1100 ms reset.
        animator = ObjectAnimator.ofFloat(image_light, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        forgetPortSetting();
    }

    private void forgetPortSetting() {
        // Built once and shown again on every forgot-password tap. Confirming opens the login
        // screen, and cancel does nothing here.
        forgetPasswordDialog = new ForgetPasswordDialog(this);
        forgetPasswordDialog.setClickListenerInterface(new ForgetPasswordDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                LoginActivity.LaunchActivity(LockActivity.this);
            }

            @Override
            public void doCancel() {

            }
        });
    }

    /**
     * Request code checked in onActivityResult. Any other code, or a result other than RESULT_OK,
     * leaves the screen open.
     */
    private static final int REQUEST_UNLOCK = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UNLOCK && resultCode == RESULT_OK) {
            // Storing null removes the saved pattern before returning RESULT_OK.
            ConfigPrefs.getInstance().setLockPsw(null);
            MobclickAgent.onEvent(getContext(), "LockActivity", "去掉隐私保护");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // List.equals compares cells pairwise in order, so the same cells drawn in another order
        // do not match.
        if (pattern.equals(lockPattern)) {//图案正确
            myRing.start();
            animator.start();
            // Both handlers use the UI thread's looper, and their delays count from the moment of
            // detection. The light fade ends at 500 ms, the light is hidden at 1100 ms, and the
            // screen closes at 1660 ms.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    image_light.setAlpha(0);
                }
            }.sendEmptyMessageDelayed(0, 1100);
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    setResult(RESULT_OK);
                    finish();
                    // Replaces the default close transition with the lock fade pair, and must
                    // follow finish() to apply.
                    overridePendingTransition(R.anim.lock_fade_in, R.anim.lock_fade_out);
                }
            }.sendEmptyMessageDelayed(0, 1660);
        } else {//图案错误
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            lockPatternView.clearPattern();
            // Shown at once and hidden again 800 ms later by the handler below.
            text_forget_password_error.setVisibility(View.VISIBLE);
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    text_forget_password_error.setVisibility(View.INVISIBLE);
                }
            }.sendEmptyMessageDelayed(0, 800);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the base class and the switch handle it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_forget_password:
                forgetPasswordDialog.show();
                break;
        }
    }
}
