/*
 * Holds a nickname, profile and uid as strings with plain accessors; toString prints all three in
 * single quotes, so a null field shows as the text null, for example Zuire{nickname='a',
 * profile='null', uid='7'}.
 */
package com.galledex.mall.entity;

public class Zuire{
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getNickname() {

        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getProfile() {
        return profile;
    }

    private String nickname;
    private String profile;
    private String uid;

    @Override
    public String toString() {
        return "Zuire{" +
                "nickname='" + nickname + '\'' +
                ", profile='" + profile + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
