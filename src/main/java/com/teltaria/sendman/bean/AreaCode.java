/*
 * Holds one dialling code as a plain int read from data.
 */
package com.teltaria.sendman.bean;

/**
 * An international dialling code, such as 86.
 */
public class AreaCode {
    private int code;

    public int getCode() {
        return code;
    }
}
