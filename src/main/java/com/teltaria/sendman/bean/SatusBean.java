/*
 * Pairs an integer type with a StatusValueBean value under plain accessors; toString embeds the
 * value's own toString, printing null when no value is set.
 */
package com.teltaria.sendman.bean;

public class SatusBean {

    private int type;
    private StatusValueBean value;

    @Override
    public String toString() {
        return "SatusBean{" +
                "type=" + type +
                ", value=" + value +
                '}';
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    public StatusValueBean getValue() {
        return value;
    }

    public void setValue(StatusValueBean value) {
        this.value = value;
    }


}
