/*
 * Describes a nearby courier by id, name, phone and avatar. The distance is a whole number, which
 * ChooseTransOrderAdapter prints followed by "m".
 */
package com.teltaria.sendman.bean;

/**
 * A courier near an order, who can take it over. distance is in metres from the order's pick-up
 * point.
 */
public class OtherDeliverBean {
    private String uid;
    private String name;
    private String phone;
    private String avatar;
    private long distance;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public long getDistance() {
        return distance;
    }
}
