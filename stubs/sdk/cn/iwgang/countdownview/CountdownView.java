/*
 * Stand-in for the countdown widget cn.iwgang.countdownview.CountdownView, in the modified form the
 * app calls: start(long, int) and one end callback per countdown type (the served
 * com.github.iwgang:countdownview 2.1.6 has only start(long) and onEnd). It shows the time left as
 * hours:minutes:seconds and, when it reaches zero, calls the end callback for the type it was
 * started with: 1 onUpEnd, 2 onStartEnd, 3 onDownEnd. It needs no custom attributes.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    private static final int TYPE_UP_END = 1;
    private static final int TYPE_START_END = 2;
    private static final int TYPE_DOWN_END = 3;
    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private OnCountdownEndListener onCountdownEndListener;
    private long endTime;
    private int type;
    private boolean running;

    public interface OnCountdownEndListener {
        void onUpEnd(CountdownView cv);

        void onStartEnd(CountdownView cv);

        void onDownEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        super(context);
        showTime(0);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTime(0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showTime(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    /**
     * Counts down millisecond from now; when it runs out, the end callback for type is called.
     * A new start replaces a running countdown. A time of zero or less starts nothing.
     */
    public void start(long millisecond, int type) {
        handler.removeCallbacks(tick);
        running = false;
        if (millisecond <= 0) {
            return;
        }
        this.type = type;
        this.endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        update();
    }

    private void update() {
        handler.removeCallbacks(tick);
        if (!running) {
            return;
        }
        long remaining = endTime - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            running = false;
            showTime(0);
            dispatchEnd();
            return;
        }
        showTime(remaining);
        // Next update when the shown whole second changes.
        long delay = remaining % INTERVAL;
        handler.postDelayed(tick, delay == 0 ? INTERVAL : delay);
    }

    private void showTime(long remaining) {
        long seconds = (remaining + INTERVAL - 1) / INTERVAL;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    private void dispatchEnd() {
        if (onCountdownEndListener == null) {
            return;
        }
        switch (type) {
            case TYPE_UP_END:
                onCountdownEndListener.onUpEnd(this);
                break;
            case TYPE_START_END:
                onCountdownEndListener.onStartEnd(this);
                break;
            case TYPE_DOWN_END:
                onCountdownEndListener.onDownEnd(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Catches up on time that passed while detached, ending the countdown if it ran out.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
