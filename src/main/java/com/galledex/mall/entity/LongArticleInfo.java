/*
 * Holds one long article's detail as a plain mutable bean. Every field is private and reached only
 * through its own getter and setter, and no method reads or changes any other field. The object
 * therefore carries no logic, validation or defaults beyond Java's zero values, and its fields may
 * be set in any order.
 */
package com.galledex.mall.entity;

/**
 * 长文详情
 */
public class LongArticleInfo {
    private String share;

    private String title;
    private String content;
    private String profile;
    private String nickname;
    /**
     * Kept as a String rather than a boolean, so any check on it compares text, and an unset value
     * is null, not false.
     */
    private String isgoddess;
    /**
     * Counts use mixed types: goodnum and badnum are int and default to 0, while transmitnum,
     * commnum, commcount and hits are Strings that default to null and must be parsed before any
     * arithmetic.
     */
    private int goodnum;
    private String transmitnum;
    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    private String sharecontent;
    private String isuser;

    private String videoId;//长文视频ID
    /**
     * An int, not a boolean, so callers compare it with a number; left unset it reads as 0.
     */
    private int videoIsLive;//长文视频是否在直播


    private String commcount;
    /**
     * Stored as a long exactly as given; this class neither converts nor checks its unit, unlike
     * ProductDetail.getRmtime, which scales its value on read.
     */
    private long uptime;
    public String getIsuser() {
        return isuser;
    }

    public void setIsuser(String isuser) {
        this.isuser = isuser;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    /**
     * Like isgoddess and isuser it is a String, null until set.
     */
    private String isfollow;

    private String artid;
    private String commnum;
    private int badnum;
    private String hits;
    private String uid;




    public String getArtid() {
        return artid;
    }

    public void setArtid(String artid) {
        this.artid = artid;
    }

    public int getBadnum() {
        return badnum;
    }

    public void setBadnum(int badnum) {
        this.badnum = badnum;
    }

    public String getCommnum() {
        return commnum;
    }

    public void setCommnum(String commnum) {
        this.commnum = commnum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(int goodnum) {
        this.goodnum = goodnum;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getIsgoddess() {
        return isgoddess;
    }

    public void setIsgoddess(String isgoddess) {
        this.isgoddess = isgoddess;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransmitnum() {
        return transmitnum;
    }

    public void setTransmitnum(String transmitnum) {
        this.transmitnum = transmitnum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCommcount() {
        return commcount;
    }

    public void setCommcount(String commcount) {
        this.commcount = commcount;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoIsLive() {
        return videoIsLive;
    }

    public void setVideoIsLive(int videoIsLive) {
        this.videoIsLive = videoIsLive;
    }
}
