package com.common.util.text;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView 工具
 */
public class TextViewUtils {

    /**
     * 设置/取消删除线. Only the strike-through flag is changed; the other paint flags stay.
     */
    public static void setStrikeThrough(TextView textView, boolean strike) {
        int flags = textView.getPaintFlags();
        if (strike) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else {
            flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
        }
        // Anti-aliasing keeps the line smooth.
        textView.setPaintFlags(flags | Paint.ANTI_ALIAS_FLAG);
    }
}
