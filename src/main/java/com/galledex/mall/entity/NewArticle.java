/*
 * Carries one article list entry as a mutable bean; each accessor only reads or writes its own
 * field, and no field depends on another.
 */
package com.galledex.mall.entity;

public class NewArticle
{

    /**
     * Fields have no access modifier, so any class in this package can read or assign them
     * directly without going through the setters.
     */
    String artid;
    String uid;
    String profile;
    String nickname;
    String isfollow;

    String title;
    String content;
    /**
     * Img1 and Img2 start with a capital letter, yet their accessors are getImg1 and setImg1, so
     * bean tools name the properties img1 and img2.
     */
    String Img1;
    String Img2;
    /**
     * Unlike LongArticleInfo, the counts and flags here are int, so unset values read as 0 rather
     * than null.
     */
    int commnum;
    int goodnum;
    String share;
    int transmitnum;
    int isgoddess;
    int isuser;
    /**
     * A String, so its unit and formatting are whatever the setter receives.
     */
    String distance;


    public int getIsuser() {
        return isuser;
    }

    public void setIsuser(int isuser) {
        this.isuser = isuser;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getArtid() {
        return artid;
    }

    public void setArtid(String artid) {
        this.artid = artid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg1() {
        return Img1;
    }

    public void setImg1(String img1) {
        // No this. prefix is needed because the parameter img1 differs from the field Img1 in
        // case.
        Img1 = img1;
    }

    public String getImg2() {
        return Img2;
    }

    public void setImg2(String img2) {
        Img2 = img2;
    }


    public int getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(int goodnum) {
        this.goodnum = goodnum;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public int getTransmitnum() {
        return transmitnum;
    }

    public void setTransmitnum(int transmitnum) {
        this.transmitnum = transmitnum;
    }

    public int getIsgoddess() {
        return isgoddess;
    }

    public void setIsgoddess(int isgoddess) {
        this.isgoddess = isgoddess;
    }

    public int getCommnum() {
        return commnum;
    }

    public void setCommnum(int commnum) {
        this.commnum = commnum;
    }

    /**
     * Declared between accessors; like isaudit below, it is package-private too.
     */
    long uptime;

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(int isaudit) {
        this.isaudit = isaudit;
    }

    int isaudit;

}
