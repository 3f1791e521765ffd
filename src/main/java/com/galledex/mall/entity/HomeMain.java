/*
 * Holds four lists, lunbo of ModuleDetail and jrsx, mrbk and jjxx of HomeMainProduct, each stored
 * and returned as the same reference with no copying or null checks.
 */
package com.galledex.mall.entity;

import java.util.List;

public class HomeMain {

    /**
     * Carousel entries use ModuleDetail, not HomeMainProduct.
     */
    private List<ModuleDetail> lunbo;

    /**
     * These three lists share one element type, so an element records which list it came from only
     * if its tag is set, for instance with HomeMainProduct.setAllTag.
     */
    private List<HomeMainProduct> jrsx;

    private List<HomeMainProduct> mrbk;

    private List<HomeMainProduct> jjxx;

    public List<ModuleDetail> getLunbo() {
        return lunbo;
    }

    public void setLunbo(List<ModuleDetail> lunbo) {
        this.lunbo = lunbo;
    }

    public List<HomeMainProduct> getJrsx() {
        return jrsx;
    }

    public void setJrsx(List<HomeMainProduct> jrsx) {
        this.jrsx = jrsx;
    }

    public List<HomeMainProduct> getMrbk() {
        return mrbk;
    }

    public void setMrbk(List<HomeMainProduct> mrbk) {
        this.mrbk = mrbk;
    }

    public List<HomeMainProduct> getJjxx() {
        return jjxx;
    }

    public void setJjxx(List<HomeMainProduct> jjxx) {
        this.jjxx = jjxx;
    }
}
