/*
 * Wraps a single CenterUserInfo object in a field named list, with a plain getter and setter.
 */
package com.galledex.mall.entity;

public class CenterInfo {
    CenterUserInfo list;

    public CenterUserInfo getList() {
        return list;
    }

    public void setList(CenterUserInfo list) {
        this.list = list;
    }
}
