/*
 * Stand-in for com.alibaba.mobileim.YWLoginParam from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: the IM account to
 * log in with.
 */
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
