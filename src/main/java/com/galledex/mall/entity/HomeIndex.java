/*
 * Aggregates a SeckillModule, an xsimg string, a list of HomeModuleIndex entries and a single
 * ModuleDetail in ztimgs, all stored and returned unchanged.
 */
package com.galledex.mall.entity;

import java.util.List;

public class HomeIndex {

    private SeckillModule seckill;
    private String xsimg;
    private List<HomeModuleIndex> list;
    private ModuleDetail ztimgs;

    public SeckillModule getSeckill() {
        return seckill;
    }

    public void setSeckill(SeckillModule seckill) {
        this.seckill = seckill;
    }

    public String getXsimg() {
        return xsimg;
    }

    public void setXsimg(String xsimg) {
        this.xsimg = xsimg;
    }

    public List<HomeModuleIndex> getList() {
        return list;
    }

    public void setList(List<HomeModuleIndex> list) {
        this.list = list;
    }

    public ModuleDetail getZtimgs() {
        return ztimgs;
    }

    public void setZtimgs(ModuleDetail ztimgs) {
        this.ztimgs = ztimgs;
    }

    @Override
    public String toString() {
        // Quotes only xsimg, the one String field; the other fields print through their own
        // toString, and a null one prints as null.
        return "HomeIndex{" +
                "seckill=" + seckill +
                ", xsimg='" + xsimg + '\'' +
                ", list=" + list +
                ", ztimgs=" + ztimgs +
                '}';
    }
}
