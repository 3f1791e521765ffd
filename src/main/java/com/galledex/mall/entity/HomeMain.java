package com.galledex.mall.entity;

import java.util.List;

/**
 * Each of the three product lists holds HomeMainProduct items. Which list an item came from is not
 * recorded on the item itself.
 */
public class HomeMain {

    /**
     * Carousel entries use Banner, not HomeMainProduct.
     */
    private List<Banner> lunbo;

    private List<HomeMainProduct> jrsx;

    private List<HomeMainProduct> mrbk;

    private List<HomeMainProduct> jjxx;

    public List<Banner> getLunbo() {
        return lunbo;
    }

    public void setLunbo(List<Banner> lunbo) {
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
