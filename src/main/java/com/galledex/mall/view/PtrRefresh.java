package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh container of the list screens: ultra-ptr's frame with its classic header
 * (arrow, "pull down" text and last-update time). The screens give it a PtrHandler and call
 * refreshComplete when their request finishes.
 */
public class PtrRefresh extends PtrClassicFrameLayout {

    public PtrRefresh(Context context) {
        super(context);
    }

    public PtrRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
