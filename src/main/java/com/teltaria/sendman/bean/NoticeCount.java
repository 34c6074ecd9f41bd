/*
 * Wraps the single count of the courier's unfinished orders from a response.
 */
package com.teltaria.sendman.bean;

/**
 * The number of the courier's orders still in progress, asked before going to rest.
 */
public class NoticeCount {
    private int count;

    public int getCount() {
        return count;
    }
}
