package com.galledex.mall.utils;

/**
 * Texts of the load-more footer. The list screens put them into the footer's tv_text; an empty
 * text keeps whatever the footer layout shows.
 */
public class EmptyHintManager {
    private static EmptyHintManager instance;

    /**
     * Shown while more pages follow the one just loaded.
     */
    private String firstLoadHint = "正在加载...";
    /**
     * Shown once the last page is in.
     */
    private String lastPageHint = "已没有更多";

    public static synchronized EmptyHintManager getInstance() {
        if (instance == null) {
            instance = new EmptyHintManager();
        }
        return instance;
    }

    public String getFirstLoadHint() {
        return firstLoadHint;
    }

    public String getLastPageHint() {
        return lastPageHint;
    }
}
