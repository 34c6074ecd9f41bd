/*
 * Holds an action string and three long values with plain getters and setters; nothing is derived
 * or validated, and the longs start at 0 and the action at null. Unlike PushMessageExtras, which
 * stores supply_id as a String, this class stores it as a long.
 */
package com.teltaria.sendman.bean;

public class TimeTipBean {

    private String action;
    private long fetch_numer;
    private long left_second;
    private long supply_id;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getFetch_numer() {
        return fetch_numer;
    }

    public void setFetch_numer(long fetch_numer) {
        this.fetch_numer = fetch_numer;
    }

    public long getLeft_second() {
        return left_second;
    }

    public void setLeft_second(long left_second) {
        this.left_second = left_second;
    }

    public long getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(long supply_id) {
        this.supply_id = supply_id;
    }
}
