/*
 * Stand-in for the Umeng social SDK platform enum com.umeng.socialize.bean.SHARE_MEDIA (the Umeng
 * share and sign-in SDK is not served by Maven Central). Only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE,
    SINA,
    SMS,
    EMAIL
}
