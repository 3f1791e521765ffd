package com.common.util.collection;

import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

    /**
     * True for null and for a list with no elements.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
