package com.galledex.mall.entity;

/**
 * Only the type of HomeIndex.seckill; no screen in the build reads its members.
 */
public class SeckillModule {
}
