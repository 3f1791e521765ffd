/*
 * Carries the text fields of one article comment and its reply as plain strings, each with a
 * getter and setter that store values unchanged. No method derives one field from another, so
 * whoever fills the object must set every field it later reads.
 */
package com.galledex.mall.entity.other;

public class ArticleCommentDetail {

    private String nickname;
    private String profile;
    /**
     * Separate from the replayname field declared below; each has its own accessors, so setting
     * one leaves the other untouched.
     */
    private String replyname;
    private String commid;
    private String uid;
    private String replyerid;
    private String content;
    private String name;
    /**
     * The only underscored field; its accessors keep the underscore, so code reading it must call
     * getReplyer_name.
     */
    private String replyer_name;

    public String getReplayname() {
        return replayname;
    }

    public void setReplayname(String replayname) {
        this.replayname = replayname;
    }

    private String replayname;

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

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public String getCommid() {
        return commid;
    }

    public String getUid() {
        return uid;
    }

    public String getReplyerid() {
        return replyerid;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getReplyer_name() {
        return replyer_name;
    }

    public void setCommid(String commid) {
        this.commid = commid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setReplyerid(String replyerid) {
        this.replyerid = replyerid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyer_name(String replyer_name) {
        this.replyer_name = replyer_name;
    }
}
