/*
 * Stand-in for com.alibaba.mobileim.aop.AdviceBinder from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve ("blind" is
 * the SDK's own spelling). It records which advice class the app binds to each pointcut; the SDK
 * built the advice when it showed the matching screen or notification, which never happens here
 * because chat is not available.
 */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static synchronized void blindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        advices.put(pointCut, adviceClass);
    }
}
