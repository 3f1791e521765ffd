package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ListView;

/**
 * List base of the pull-to-refresh list: a ListView whose subclass knows how to put its refresh
 * header back.
 */
public abstract class PullRefreshListBase extends ListView {

    public PullRefreshListBase(Context context) {
        super(context);
    }

    public PullRefreshListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshListBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Moves the refresh header back to where the current state wants it.
     */
    abstract void resetHeader();

    /**
     * Runs a header reset that had to wait for the header animation, given here, to end.
     */
    class ResetHeaderRunnable implements Runnable {

        ResetHeaderRunnable(Animation.AnimationListener finishedAnimation) {
        }

        @Override
        public void run() {
            resetHeader();
        }
    }
}
