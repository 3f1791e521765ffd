package com.galledex.mall.control.network.core;

/**
 * How a response body is turned into the result: the whole body as text, the data field as one
 * bean or as a list, the code alone, or the whole body as version info.
 */
public enum ResultEnum {
    STRING, OBJECT, ARRAY, CODE, SPECIAL_CHECK_VERSION
}
