/*
 * Collects the parts of one article: artinfo as a LongArticleInfo, a list of OptAtricle entries, a
 * list of Product goods, a list of ShowPhoto article images and a single Product in goodsinfo. All
 * fields start null and are set and returned by reference without copying.
 */
package com.galledex.mall.entity;

import java.util.List;

public class LongArticleDetail {

    private LongArticleInfo artinfo;
    
    private List<OptAtricle> opt;
    
    private List<Product> goods;

    private List<ShowPhoto> article_imgs;

    /**
     * A single Product kept apart from the goods list; setting one leaves the other unchanged.
     */
    private Product goodsinfo;

    public List<ShowPhoto> getArticle_imgs() {
        return article_imgs;
    }

    public void setArticle_imgs(List<ShowPhoto> article_imgs) {
        this.article_imgs = article_imgs;
    }

    public LongArticleInfo getArtinfo() {
        return artinfo;
    }

    public void setArtinfo(LongArticleInfo artinfo) {
        this.artinfo = artinfo;
    }

    public List<Product> getGoods() {
        return goods;
    }

    public void setGoods(List<Product> goods) {
        this.goods = goods;
    }

    public List<OptAtricle> getOpt() {
        return opt;
    }

    public void setOpt(List<OptAtricle> opt) {
        this.opt = opt;
    }

    public Product getGoodsinfo() {
        return goodsinfo;
    }

    public void setGoodsinfo(Product goodsinfo) {
        this.goodsinfo = goodsinfo;
    }
}
