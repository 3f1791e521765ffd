package com.galledex.mall.view;

/**
 * Where a RightHorizontalScrollView has been scrolled to; called on every scroll.
 */
public interface ScrollRightListener {
    /**
     * The right end of the content is in view.
     */
    void onReachRight();

    /**
     * The right end of the content is out of view.
     */
    void onLeaveRight();

    /**
     * Scrolled back to the left end.
     */
    void onReachStart();
}
