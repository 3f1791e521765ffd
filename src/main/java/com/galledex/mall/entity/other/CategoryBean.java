/*
 * Holds one category entry: a name, an id and three images, plus a parallel set of sticky name, id
 * and image. Every accessor stores or returns its field unchanged, so the sticky values are
 * independent of the plain ones and stay null unless set.
 */
package com.galledex.mall.entity.other;

/**
 * 分类页面
 */
public class CategoryBean {

    private String cid;
    private String dimg;
    private String img;
    private String name;
    private String smallimg;
    private String stickyCid;
    private String stickyImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Declared among the accessors rather than with the other fields; placement has no effect, and
     * being private it is reached only through the two methods below.
     */
    private String stickyName;

    public String getStickyName() {
        return stickyName;
    }

    public void setStickyName(String stickyName) {
        this.stickyName = stickyName;
    }

    public String getStickyCid() {
        return stickyCid;
    }

    public void setStickyCid(String stickyCid) {
        this.stickyCid = stickyCid;
    }

    public String getStickyImg() {
        return stickyImg;
    }

    public void setStickyImg(String stickyImg) {
        this.stickyImg = stickyImg;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public String getDimg() {
        return dimg;
    }

    public void setDimg(String dimg) {
        this.dimg = dimg;
    }
}
