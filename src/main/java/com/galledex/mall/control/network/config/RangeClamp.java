/*
 * Stateless singleton applying one rule; values outside the range pass through, e.g. 2360 stays
 * 2360 and 2361 becomes 4034.
 */
package com.galledex.mall.control.network.config;

/**
 * 将 (2360, 4034] 区间内的值修正为 4034
 */
public class RangeClamp {
    private static final RangeClamp INSTANCE = new RangeClamp();
    public static RangeClamp getInstance() {
        return INSTANCE;
    }

    public int clamp(int value) {
        if (value > 2360 && value <= 4034) {
            return 4034;
        } else {
            return value;
        }
    }
}
