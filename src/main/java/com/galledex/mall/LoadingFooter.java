package com.galledex.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The load-more footer the list screens share. Each call inflates a new footer, because one view
 * can sit in only one list; its tv_text is where the screens put EmptyHintManager's texts.
 */
public class LoadingFooter {
    private static LoadingFooter instance;

    public static synchronized LoadingFooter getInstance() {
        if (instance == null) {
            instance = new LoadingFooter();
        }
        return instance;
    }

    public View inflateFooter(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_loading_footer, null, false);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }
}
