/*
 * Declares the contract for supplying a map of common request header names to their values.
 */
package com.galledex.mall.control.network.header;

import java.util.Map;

/**
 * 自定义配置公共头部信息的Headers接口
 */
public interface BaseHeaders{
    Map<String, String> getHeaders();
}
