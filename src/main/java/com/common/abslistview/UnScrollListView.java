/*
 * A ListView that measures itself at the full height of its rows instead of the height its parent
 * allows, so the list itself never scrolls.
 */
package com.common.abslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class UnScrollListView extends ListView {
	
	public UnScrollListView(Context context) {  
        super(context);  
    }  
  
    public UnScrollListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public UnScrollListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    // Measure with an effectively unbounded height so every item is laid out inside a ScrollView
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
    	// The size is shifted right by 2 because a measure spec stores its mode in the top two
    	// bits. AT_MOST with that bound lets the list take the height of its items.
    	super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));  
    }

}
