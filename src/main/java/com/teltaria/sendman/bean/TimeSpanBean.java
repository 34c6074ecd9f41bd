/*
 * Keeps a display string alongside the list of PlaceholderBean pieces it is built from.
 * transformTimeStr overwrites timeStr from the list, so a value set earlier through the setter or
 * constructor is lost once it runs.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.language.PlaceholderBean;

import java.util.ArrayList;
import java.util.List;

public class TimeSpanBean {

    private String timeStr;//时间转换后的Str
    private List<PlaceholderBean> placeholderBeans = new ArrayList<>();

    /**
     * This replaces the default empty list, so the argument must not be null; transformTimeStr
     * calls size() on it.
     */
    public TimeSpanBean(String timeStr, List<PlaceholderBean> placeholderBeans) {
        this.timeStr = timeStr;
        this.placeholderBeans = placeholderBeans;

    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public List<PlaceholderBean> getPlaceholderBeans() {
        return placeholderBeans;
    }

    public void setPlaceholderBeans(List<PlaceholderBean> placeholderBeans) {
        this.placeholderBeans = placeholderBeans;
    }

    @Override
    public String toString() {
        return "TimeSpanBean{" +
                "timeStr='" + timeStr + '\'' +
                ", placeholderBeans=" + placeholderBeans +
                '}';
    }

    //根据placeholderBeans拼接timeStr
    public void transformTimeStr(){
        StringBuilder stringBuilder = new StringBuilder();
            // An empty list skips the loop, so timeStr becomes the empty string rather than
            // keeping its old value.
            if(placeholderBeans.size()>0){
                for (int i = 0; i < placeholderBeans.size(); i++) {
                        // Each piece adds value, two spaces, key, two spaces. For example, value 2
                        // with key h followed by value 30 with key m gives "2  h  30  m  ", with
                        // the trailing spaces kept.
                        stringBuilder.append(placeholderBeans.get(i).getValue()+"  "+placeholderBeans.get(i).getKey()+"  ");
                }
            }
            timeStr = stringBuilder.toString();
    }
}
