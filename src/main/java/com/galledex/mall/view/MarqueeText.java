/*
 * A TextView whose marquee keeps scrolling even though the view never holds real focus. The view
 * always reports itself as focused, and the repeat limit is set so high that it acts as endless.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MarqueeText extends TextView
{

    /**
     * TextView runs a marquee only while it is focused or selected. Returning true here keeps it
     * running while another view has focus.
     */
    @SuppressWarnings("unused") @ViewDebug.ExportedProperty(category = "focus") @Override public boolean isFocused()
    {
        return true;
    }

    public MarqueeText(Context context)
    {
        super(context);
        // Integer.MAX_VALUE repeats, which in practice never ends.
        setMarqueeRepeatLimit(Integer.MAX_VALUE);
    }

    public MarqueeText(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        setMarqueeRepeatLimit(Integer.MAX_VALUE);
    }

    public MarqueeText(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        setMarqueeRepeatLimit(Integer.MAX_VALUE);
    }
}
