/*
 * Stand-in for com.alibaba.mobileim.aop.Pointcut from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: the SDK object
 * an advice class is attached to.
 */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
