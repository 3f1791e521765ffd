package com.galledex.mall.view.Tag;

import android.graphics.Color;

/**
 * One tag of a TagView: its text and colours. The colours are read when the tags are added, so a
 * change shows after the next addTags.
 */
public class TagItem {
    public String text;
    public int textColor = Color.parseColor("#666666");
    /**
     * Fill of the tag.
     */
    public int layoutColor = Color.WHITE;
    /**
     * Outline of the tag.
     */
    public int layoutBorderColor = Color.parseColor("#dddddd");

    public TagItem(String text) {
        this.text = text;
    }
}
