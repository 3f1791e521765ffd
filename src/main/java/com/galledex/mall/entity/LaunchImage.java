/*
 * Extends ActionEntity with an image, a start and an end time, and keeps simg and scontent in
 * fields of its own.
 */
package com.galledex.mall.entity;

public class LaunchImage extends ActionEntity {

    private String img;

    /**
     * entime and stime are stored as given, with no 1000 scaling as in Coupon, so compare them
     * only with values in the same unit.
     */
    private long entime;

    private long stime;

    private String simg;

    private String scontent;

    /**
     * Both simg and scontent accessor pairs are overridden, so on this type they read and write
     * only the fields declared here.
     */
    @Override
    public String getSimg() {
        return simg;
    }

    @Override
    public void setSimg(String simg) {
        this.simg = simg;
    }

    @Override
    public String getScontent() {
        return scontent;
    }

    @Override
    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getEntime() {
        return entime;
    }

    public void setEntime(long entime) {
        this.entime = entime;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }
}
