/*
 * Runs a two-draw setup for an unlock gesture: onPatternDetected receives each finished pattern,
 * rejects ones under four cells, stores the first one and asks for it again, and updateView
 * redraws the screen for the current step. A second draw equal to the first is saved in
 * ConfigPrefs and the activity closes; a different one shows an error and a reset link. The state
 * shared across callbacks is step, choosePattern and confirm, and the reset click sends everything
 * back to step one.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.view.LockPatternPreView;
import com.galledex.mall.view.LockPatternView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends StandardActivity implements LockPatternView.OnPatternListener {

    /**
     * Step 1 waits for the first draw, step 2 for the repeat, and step 3 shows the outcome of
     * comparing the two.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;

    private LockPatternView lockPatternView;
    private LockPatternPreView lockPatternPreView;
    private TextView tvLockHint;
    private TextView tvResetLock;

    /**
     * Set only when the second draw equals the first; updateView reads it in step 3 to choose
     * between saving and showing the error.
     */
    private boolean confirm = false;

    private int step;
    /**
     * Copy of the first accepted pattern; null means no first draw is stored yet, which is how
     * onPatternDetected tells a first draw from a repeat.
     */
    private List<LockPatternView.PatternCell> choosePattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_setup);
        super.onCreate(savedInstanceState);

        tvHeaderContent.setText(R.string.set_gesture_lock);

        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);

        lockPatternPreView = (LockPatternPreView) findViewById(R.id.lock_preview);
        tvLockHint = (TextView) findViewById(R.id.tv_lock_hint);
        tvResetLock = (TextView) findViewById(R.id.tv_reset_lock);
        // The reset text shares this activity's onClick, which checks the view id.
        tvResetLock.setOnClickListener(this);

        step = STEP_1;
        updateView();
    }

    /**
     * Applies the current step to the views; the reset link is hidden first and only the step 3
     * mismatch branch shows it again.
     */
    private void updateView() {
        tvResetLock.setVisibility(View.GONE);

        switch (step) {
            case STEP_1:
                // Entering step 1 drops the stored pattern and the match flag, so the next
                // accepted draw counts as a new first draw.
                choosePattern = null;
                confirm = false;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                tvLockHint.setText(R.string.please_input_lock_pattern);
                break;
            case STEP_2:
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                tvLockHint.setText("请再一次绘制手势");
                break;
            case STEP_3:
                if (confirm) {
                    tvLockHint.setText("");
                    lockPatternView.disableInput();
                    // The matched pattern is stored as the lock password in its string form before
                    // the screen closes.
                    ConfigPrefs.getInstance().setLockPsw(LockPatternView.patternToString(choosePattern));
                    finish();
                } else {
                    onError();
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.enableInput();
                    // Input stays on after a mismatch and choosePattern is kept, so another draw
                    // is compared with the same first pattern and passes through step 3 again.
                    tvResetLock.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        // Reset returns to step 1 and empties the preview; updateView then clears choosePattern
        // and confirm.
        if (v.getId() == R.id.tv_reset_lock) {
            step = STEP_1;
            lockPatternPreView.update(null);
            updateView();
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
        // 至少需要4个点
        if (pattern.size() < 4) {
            // A short draw only gets a hint in step 1 and an error plus the reset link in step 2;
            // in step 3 it changes nothing on screen. For example, a 3-cell draw at step 1 shows
            // the too-short hint, while a 4-cell draw goes to the branch below.
            if (step == STEP_1) {
                tvLockHint.setText(R.string.lockpattern_recording_incorrect_too_short);
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            } else if (step == STEP_2) {
                onError();
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                tvResetLock.setVisibility(View.VISIBLE);
            }
        } else {
            // choosePattern being null decides the branch, not step, so a repeat made after a step
            // 3 mismatch is still compared with the stored pattern.
            if (choosePattern == null) {
                // 第一步绘制
                choosePattern = new ArrayList<>(pattern);
                step = STEP_2;
                lockPatternPreView.update(pattern);
                updateView();
            } else {
                // 第二步绘制
                if (choosePattern.equals(pattern)) {
                    // 与第一步绘制一致
                    confirm = true;
                } else {
                    // 与第一步绘制不一致
                    confirm = false;
                }
                // List equals compares the cells in order, so the same cells drawn in a different
                // order count as a mismatch.
                step = STEP_3;
                updateView();
            }
        }
    }

    /**
     * Shared by the too-short case in step 2 and the mismatch case in step 3.
     */
    private void onError() {
        tvLockHint.setText(R.string.gesture_lock_not_match);
    }
}
