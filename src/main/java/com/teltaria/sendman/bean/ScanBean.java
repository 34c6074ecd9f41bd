/*
 * Exposes, as a long, the order id from a scan's answer.
 */
package com.teltaria.sendman.bean;

/**
 * The order a scanned code names.
 */
public class ScanBean {
    private long supply_id;
    private String show_status;

    public long getSupply_id() {
        return supply_id;
    }
}
