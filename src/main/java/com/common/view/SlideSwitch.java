/*
 * knobFraction is the state that touch handling, animation and drawing share. A drag sets it
 * directly from the finger position, and moveTo animates it to 0 or 1. onDraw turns it into the
 * knob's position and into the track color, blended from grey to the theme color. isOpen holds the
 * logical state and changes before the animation ends, so a new touch or setState first cancels
 * any running animator.
 */
package com.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.R;

/**
 * On/off switch drawn as a track with a knob. A tap flips it, and a drag flips it when the knob
 * ends past the middle; either way the knob slides over and the listener hears open() or
 * close(). setState only moves the switch and tells nobody.
 */
public class SlideSwitch extends View {

    /**
     * Track color when fully on, unless the switch_themeColor attribute sets one.
     */
    private static final int DEFAULT_THEME_COLOR = 0xFF00EE00;
    /**
     * Track color when fully off; blend fades from it to themeColor as the knob moves.
     */
    private static final int OFF_TRACK_COLOR = 0xFFD6D6D6;
    /**
     * Length of the knob's slide in milliseconds.
     */
    private static final int ANIMATION_DURATION = 200;

    private Paint paint;
    private RectF trackRect = new RectF();
    private RectF knobRect = new RectF();

    private int themeColor;
    private boolean isOpen;
    /** true draws a round track and knob, false square ones. */
    private boolean isCircle;

    /** Knob position from 0 (off) to 1 (on). */
    private float knobFraction;
    /**
     * downX and downFraction record where a touch began, so a drag moves the knob relative to
     * where it was, not to where the finger is.
     */
    private float downX;
    private float downFraction;
    /**
     * Becomes true once the finger has moved more than 4dp from downX; until then the touch counts
     * as a tap.
     */
    private boolean isDragged;
    /**
     * The latest slide animation; it is cancelled when a new touch starts or setState is called.
     */
    private ValueAnimator animator;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the theme color, the starting state and the round style from XML; the style is round
     * unless switch_circle is false.
     */
    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideSwitch);
        themeColor = a.getColor(R.styleable.SlideSwitch_switch_themeColor, DEFAULT_THEME_COLOR);
        isOpen = a.getBoolean(R.styleable.SlideSwitch_switch_isOpen, false);
        isCircle = a.getBoolean(R.styleable.SlideSwitch_switch_circle, true);
        a.recycle();
        // The knob starts at the end that matches the starting state.
        knobFraction = isOpen ? 1f : 0f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the switch on (true) or off (false) at once, without calling the listener.
     */
    public void setState(boolean isOpen) {
        if (animator != null) {
            animator.cancel();
        }
        this.isOpen = isOpen;
        knobFraction = isOpen ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the layout the switch is 50dp by 30dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the default only where the layout allows it. At density 2 the default
        // width is (int)(100 + 0.5) = 100 px; an exact spec from the layout wins, and an at-most
        // spec wins when it is smaller.
        int width = resolveSize((int) (50 * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (30 * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is done inside the padding; a view with no room left inside it draws nothing.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        trackRect.set(left, top, left + width, top + height);
        // A radius of half the height makes the track's ends semicircles.
        float radius = isCircle ? height / 2f : 0f;

        // At knobFraction 0.5 the track is halfway between the off grey and the theme color.
        paint.setColor(blend(OFF_TRACK_COLOR, themeColor, knobFraction));
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // Example with a 100 by 60 px content area: inset is 4, knobSize is 52, and the knob
        // travels 100 − 8 − 52 = 40 px. At fraction 1 its left edge is left + 44 and its right
        // edge is left + 96, leaving the same 4 px gap as on the other side.
        float inset = height / 15f;
        float knobSize = height - 2 * inset;
        float knobLeft = left + inset + (width - 2 * inset - knobSize) * knobFraction;
        knobRect.set(knobLeft, top + inset, knobLeft + knobSize, top + inset + knobSize);
        float knobRadius = isCircle ? knobSize / 2f : 0f;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(knobRect, knobRadius, knobRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates the result. A channel going from 214
     * to 0 at fraction 0.5 gives 214 − 107 = 107; fraction 0 returns from and fraction 1 returns
     * to.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // travel equals the knob's travel in onDraw, because width − 2·inset − knobSize simplifies
        // to width − height. A finger that moves travel pixels therefore moves knobFraction by
        // exactly 1; with 100 by 60 content, travel is 40 and a 10 px drag adds 0.25.
        int travel = getWidth() - getPaddingLeft() - getPaddingRight()
                - (getHeight() - getPaddingTop() - getPaddingBottom());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a slide stops it, so dragging starts from where the knob is
                // drawn.
                if (animator != null) {
                    animator.cancel();
                }
                downX = event.getX();
                downFraction = knobFraction;
                isDragged = false;
                // Keeps a scrolling parent from taking over the gesture while the knob is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > 4 * getResources().getDisplayMetrics().density) {
                    isDragged = true;
                }
                // Only a real drag moves the knob; the travel > 0 check avoids dividing by zero or
                // a negative width when the view is no wider than it is tall.
                if (isDragged && travel > 0) {
                    knobFraction = Math.max(0f, Math.min(1f, downFraction + dx / travel));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag settles at the nearer end; for example, released at 0.6 the switch opens.
                // A tap flips the current state.
                boolean open = isDragged ? knobFraction >= 0.5f : !isOpen;
                moveTo(open);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture slides back to the state it had; the state does not change,
                // so the listener is not called.
                moveTo(isOpen);
                break;
        }
        // While enabled, the switch takes every event of the gesture.
        return true;
    }

    /**
     * Slides the knob to the given state. The listener hears about it only when the state
     * changes.
     */
    private void moveTo(final boolean open) {
        // changed must be computed before isOpen is overwritten.
        final boolean changed = open != isOpen;
        isOpen = open;
        // The animation starts from the knob's current fraction, so a short remaining distance
        // still takes the full duration.
        animator = ValueAnimator.ofFloat(knobFraction, open ? 1f : 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                knobFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener runs right after the animation starts, not when it ends.
        if (changed && listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
