/*
 * Stand-in for the group ("tribe") model of the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve.
 */
package com.alibaba.mobileim.tribe;

public interface YWTribe {
    String getTribeName();
}
