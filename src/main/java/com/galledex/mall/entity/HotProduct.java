package com.galledex.mall.entity;

/**
 * Only the element type of a list the home page clears; no screen in the build reads its
 * members.
 */
public class HotProduct {
}
