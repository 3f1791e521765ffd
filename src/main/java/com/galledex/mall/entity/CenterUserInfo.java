/*
 * Carries four string fields, age, bit, sexual and location, and serves as the object held inside
 * CenterInfo. Nothing is validated, so age stays text and any field may be null or empty.
 */
package com.galledex.mall.entity;

public class CenterUserInfo {
    private String age;
    private String bit;
    private String sexual;
    private String location;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBit() {
        return bit;
    }

    public void setBit(String bit) {
        this.bit = bit;
    }

    public String getSexual() {
        return sexual;
    }

    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
