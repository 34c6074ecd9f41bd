/*
 * Holds one route stop's coordinates as text, its title and address, and a flag that chooses
 * delivery or pick-up.
 */
package com.teltaria.sendman.bean;

/**
 * One stop of the day's route: an order's pick-up point, or its delivery point when deliverPoint
 * is true.
 */
public class RouteBean {
    private long supply_id;
    private String lat;
    private String lng;
    private String title;
    private String address;
    /**
     * RouteAdapter turns this flag into the marker image: map_deliver_point when true, map_pick
     * when false.
     */
    private boolean deliverPoint;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDeliverPoint() {
        return deliverPoint;
    }
}
