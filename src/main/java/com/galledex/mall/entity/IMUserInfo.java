/*
 * Adapts a user id, nickname and avatar path, fixed at construction, to the IYWContact interface
 * of the IM library.
 */
package com.galledex.mall.entity;

import com.alibaba.mobileim.contact.IYWContact;

public class IMUserInfo implements IYWContact {

    private String mUid;
    private String mUserNick;
    private String mAvatarPath;

    public IMUserInfo(String uid, String userNick, String avatarPath) {
        mUserNick = userNick;
        mAvatarPath = avatarPath;
        mUid = uid;
    }

    @Override
    public String getUserId() {
        return mUid;
    }

    @Override
    public String getAppKey() {
        // Always returns null, so this contact supplies no app key.
        return null;
    }

    @Override
    public String getAvatarPath() {
        return mAvatarPath;
    }

    @Override
    public String getShowName() {
        // The show name is the userNick passed to the constructor.
        return mUserNick;
    }
}
