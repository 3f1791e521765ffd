package com.galledex.mall.entity;

/**
 * Only the element type of HeadInfo.zilei; no screen in the build reads its members.
 */
public class Zilei {
}
