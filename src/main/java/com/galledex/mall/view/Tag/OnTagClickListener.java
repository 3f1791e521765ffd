package com.galledex.mall.view.Tag;

public interface OnTagClickListener {
    /**
     * position is the tag's index in the list last given to addTags.
     */
    void onTagClick(TagItem tag, int position);
}
