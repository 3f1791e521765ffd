/*
 * Stand-in for com.alibaba.mobileim.aop.PointCutEnum from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: the places
 * where the app may plug in its own advice classes.
 */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    NOTIFICATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT
}
