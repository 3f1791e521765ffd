/*
 * Holds one recommended product entry as a plain bean with private String fields and matching
 * getters and setters; nothing is derived or checked.
 */
package com.galledex.mall.entity;

/**
 * 商品详情推荐商品
 */

public class RecommendGoods {

    private String cid;
    /**
     * Field and accessor names keep their underscores, so bean tools expose properties such as
     * recommend_gid rather than camel-case names.
     */
    private String recommend_gid;
    private String recommend_gimg;
    private String recommend_gname;
    /**
     * The price is a String, kept as received, so parse it before comparing or summing.
     */
    private String recommend_price;
    private String thumb;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRecommend_gid() {
        return recommend_gid;
    }

    public void setRecommend_gid(String recommend_gid) {
        this.recommend_gid = recommend_gid;
    }

    public String getRecommend_gimg() {
        return recommend_gimg;
    }

    public void setRecommend_gimg(String recommend_gimg) {
        this.recommend_gimg = recommend_gimg;
    }

    public String getRecommend_gname() {
        return recommend_gname;
    }

    public void setRecommend_gname(String recommend_gname) {
        this.recommend_gname = recommend_gname;
    }

    public String getRecommend_price() {
        return recommend_price;
    }

    public void setRecommend_price(String recommend_price) {
        this.recommend_price = recommend_price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
