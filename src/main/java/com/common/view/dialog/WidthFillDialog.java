package com.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * BaseDialog that spans the full width of the screen; its height wraps the content.
 */
public class WidthFillDialog extends BaseDialog {

    public WidthFillDialog(Context context, View view) {
        super(context, view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
