/*
 * Bundles three lists: lunbo of ModuleDetail, zuire of Zuire and zilei of Zilei. Each is both a
 * public field and reachable through accessors whose names add an s.
 */
package com.galledex.mall.entity;

import java.util.List;

public class HeadInfo {
    public List<ModuleDetail> lunbo;
    public List<Zuire> zuire;
    public List<Zilei> zilei;

    public List<ModuleDetail> getLunbos() {
        return lunbo;
    }

    public List<Zuire> getZuires() {
        return zuire;
    }

    public List<Zilei> getZileis() {
        return zilei;
    }

    public void setLunbos(List<ModuleDetail> lunbos) {
        this.lunbo = lunbos;
    }

    public void setZuires(List<Zuire> zuires) {
        this.zuire = zuires;
    }

    public void setZileis(List<Zilei> zileis) {
        this.zilei = zileis;
    }

    @Override
    public String toString() {
        // Prints each list through its own toString, under the accessor-style labels lunbos,
        // zuires and zileis rather than the field names.
        return "HeadInfo{" +
                "lunbos=" + lunbo +
                ", zuires=" + zuire +
                ", zileis=" + zilei +
                '}';
    }
}
