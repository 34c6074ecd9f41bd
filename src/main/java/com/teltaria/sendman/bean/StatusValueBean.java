/*
 * Holds a status string, three long second counts and a time-left type string, with plain
 * accessors and a toString that quotes only the string fields. No value is derived or checked: the
 * longs default to 0 and the strings to null until set.
 */
package com.teltaria.sendman.bean;

public class StatusValueBean {

    private String status;
    /**
     * The three long fields are independent; nothing here keeps time_left_second in step with the
     * arrival values, so callers must compute any difference themselves.
     */
    private long expect_arrive_second;
    private long real_arrive_second;
    private long time_left_second;
    private String time_left_type;

    @Override
    public String toString() {
        return "StatusValueBean{" +
                "status='" + status + '\'' +
                ", expect_arrive_second=" + expect_arrive_second +
                ", real_arrive_second=" + real_arrive_second +
                ", time_left_second=" + time_left_second +
                ", time_left_type='" + time_left_type + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getExpect_arrive_second() {
        return expect_arrive_second;
    }

    public void setExpect_arrive_second(long expect_arrive_second) {
        this.expect_arrive_second = expect_arrive_second;
    }

    public long getReal_arrive_second() {
        return real_arrive_second;
    }

    public void setReal_arrive_second(long real_arrive_second) {
        this.real_arrive_second = real_arrive_second;
    }

    public long getTime_left_second() {
        return time_left_second;
    }

    public void setTime_left_second(long time_left_second) {
        this.time_left_second = time_left_second;
    }

    public String getTime_left_type() {
        return time_left_type;
    }

    public void setTime_left_type(String time_left_type) {
        this.time_left_type = time_left_type;
    }
}
