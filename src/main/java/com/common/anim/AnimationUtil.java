package com.common.anim;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 常用动画
 */
public class AnimationUtil {

    private static AnimationUtil instance = new AnimationUtil();

    private AnimationUtil() {
    }

    public static AnimationUtil getInstance() {
        return instance;
    }

    /**
     * A rotation about the view's centre from fromDegrees to toDegrees over durationMillis.
     * fillAfter keeps the end angle once it finishes; fillEnabled applies that fill.
     */
    public RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, long durationMillis,
                                                 boolean fillAfter, boolean fillEnabled) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillEnabled(fillEnabled);
        animation.setFillAfter(fillAfter);
        return animation;
    }
}
