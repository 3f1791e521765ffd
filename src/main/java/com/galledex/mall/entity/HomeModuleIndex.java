/*
 * Extends ActionEntity with the settings of one module: a levelSeq, rear, title and banner parts
 * that each pair an int action with a string value, names and visibility strings for the rear,
 * title and vice parts, a banner image, a show flag, a list of FloorSwiper entries and a list of
 * ModuleDatas. All accessors store and return values unchanged. Visibility is kept as strings
 * while show is an int, so callers read the two kinds of flag differently.
 */
package com.galledex.mall.entity;

import com.galledex.mall.entity.other.FloorSwiper;

import java.util.List;

public class HomeModuleIndex extends ActionEntity {

    private String levelSeq;
    /**
     * rearAction, titleAction and bannerAction are ints, each paired with a String value field; an
     * action that was never set reads 0, which callers cannot tell apart from an explicit 0.
     */
    private int rearAction;
    private String rearName;
    private String rearValue;
    /**
     * Visibility for the rear, title and vice parts is a String, not a boolean, so any check must
     * match the exact text given, and null means it was never set.
     */
    private String rearVisible;
    private int titleAction;
    private String titleName;
    private String titleValue;
    private String titleVisible;
    private String viceName;
    private String viceVisible;
    private String bannerImg;
    private int bannerAction;
    private String bannerValue;
    /**
     * Reads 0 when never set.
     */
    private int show;//是否显示

    /**
     * Held by reference, and getFloor_swiper returns null if no list was set.
     */
    private List<FloorSwiper> floor_swiper;

    public List<FloorSwiper> getFloor_swiper() {
        return floor_swiper;
    }

    public void setFloor_swiper(List<FloorSwiper> floor_swiper) {
        this.floor_swiper = floor_swiper;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    /**
     * Declared among the accessors but set only through setData like the other fields; it holds
     * the module's ModuleDatas entries.
     */
    private List<ModuleDatas> data;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public int getBannerAction() {
        return bannerAction;
    }

    public void setBannerAction(int bannerAction) {
        this.bannerAction = bannerAction;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public void setBannerValue(String bannerValue) {
        this.bannerValue = bannerValue;
    }

    public String getLevelSeq() {
        return levelSeq;
    }

    public void setLevelSeq(String levelSeq) {
        this.levelSeq = levelSeq;
    }

    public int getRearAction() {
        return rearAction;
    }

    public void setRearAction(int rearAction) {
        this.rearAction = rearAction;
    }

    public String getRearName() {
        return rearName;
    }

    public void setRearName(String rearName) {
        this.rearName = rearName;
    }

    public String getRearValue() {
        return rearValue;
    }

    public void setRearValue(String rearValue) {
        this.rearValue = rearValue;
    }

    public String getRearVisible() {
        return rearVisible;
    }

    public void setRearVisible(String rearVisible) {
        this.rearVisible = rearVisible;
    }

    public int getTitleAction() {
        return titleAction;
    }

    public void setTitleAction(int titleAction) {
        this.titleAction = titleAction;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(String titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getViceName() {
        return viceName;
    }

    public void setViceName(String viceName) {
        this.viceName = viceName;
    }

    public String getViceVisible() {
        return viceVisible;
    }

    public void setViceVisible(String viceVisible) {
        this.viceVisible = viceVisible;
    }

    public List<ModuleDatas> getData() {
        return data;
    }

    public void setData(List<ModuleDatas> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Lists every field except show and floor_swiper, and nothing from ActionEntity, so two
        // instances that differ only there print the same. String fields are quoted, int fields
        // are not, and data prints through each element's toString.
        return "HomeModuleIndex{" +
                "levelSeq='" + levelSeq + '\'' +
                ", rearAction=" + rearAction +
                ", rearName='" + rearName + '\'' +
                ", rearValue='" + rearValue + '\'' +
                ", rearVisible='" + rearVisible + '\'' +
                ", titleAction=" + titleAction +
                ", titleName='" + titleName + '\'' +
                ", titleValue='" + titleValue + '\'' +
                ", titleVisible='" + titleVisible + '\'' +
                ", viceName='" + viceName + '\'' +
                ", viceVisible='" + viceVisible + '\'' +
                ", bannerImg='" + bannerImg + '\'' +
                ", bannerAction=" + bannerAction +
                ", bannerValue='" + bannerValue + '\'' +
                ", data=" + data +
                '}';
    }
}
