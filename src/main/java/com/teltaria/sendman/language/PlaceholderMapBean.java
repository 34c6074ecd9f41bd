/*
 * Pairs a time string with its ordered PlaceholderBean list, held in a LinkedList that fits the
 * List argument of the transformLanguage overloads. Both values are kept by reference and can be
 * replaced through the setters.
 */
package com.teltaria.sendman.language;

import java.util.LinkedList;

public class PlaceholderMapBean {

    private String time;

    private LinkedList<PlaceholderBean> list;

    public PlaceholderMapBean(String time, LinkedList<PlaceholderBean> list) {
        this.time = time;
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public LinkedList<PlaceholderBean> getList() {
        return list;
    }

    public void setList(LinkedList<PlaceholderBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints both fields, with the list shown through its own toString.
        return "PlaceholderMapBean{" +
                "time='" + time + '\'' +
                ", list=" + list +
                '}';
    }
}
