/*
 * Extends BaseProduct with an integer tag and defines seven tag constants, numbered 0 to 6, plus a
 * static helper that writes one tag into each element of a list.
 */
package com.galledex.mall.entity;

import java.util.Iterator;
import java.util.List;

public class HomeMainProduct extends BaseProduct {

    public static final int TYPE_DIVISION = 0;// 分割

    public static final int TYPE_JRSX = 1;// 今日首选

    public static final int TYPE_MRBK = 2;// 每日爆款

    public static final int TYPE_JJXX = 3;// 精剪新选

    public static final int TYPE_NSDG = 4;

    public static final int TYPE_NO_PRODUCT = 5;// 无商品

    public static final int TYPE_BANNER = 6;// 轮播图

    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Does nothing for a null list, while a null element throws NullPointerException at setTag.
     * Example: setAllTag(list, TYPE_MRBK) leaves getTag() at 2 for each element.
     */
    public static void setAllTag(List<HomeMainProduct> product, int tag) {
        if (product != null) {
            Iterator<HomeMainProduct> iterator = product.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    HomeMainProduct homeMainProduct = iterator.next();
                    homeMainProduct.setTag(tag);
                }
            }
        }
    }
}
