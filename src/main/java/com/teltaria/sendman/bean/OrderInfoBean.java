/*
 * Holds the basic order data nested under order in OrderDetailBean: a numeric order_id and a
 * string real_orderid, expected-time text, a type code and its label, two status codes, an item
 * count and a price. toString lists every field for logging, and each accessor simply reads or
 * writes one field.
 */
package com.teltaria.sendman.bean;

//订单详情下面的基本数据
public class OrderInfoBean {

    @Override
    public String toString() {
        // Strings are wrapped in single quotes in the output and numbers are not, so an unset
        // string shows as 'null' and an unset number as 0.
        return "OrderInfoBean{" +
                "order_id=" + order_id +
                ", real_orderid='" + real_orderid + '\'' +
                ", expect_use_time='" + expect_use_time + '\'' +
                ", expect_use_time_str='" + expect_use_time_str + '\'' +
                ", order_type='" + order_type + '\'' +
                ", status=" + status +
                ", order_status=" + order_status +
                ", order_type_str='" + order_type_str + '\'' +
                ", num=" + num +
                ", price=" + price +
                '}';
    }

    private long order_id;

    /**
     * Kept as a String; the sample ids have 28 digits, more than a long can hold.
     */
    private String   real_orderid ;
    private String expect_use_time ;
    private String expect_use_time_str ;
    /**
     * order_type holds a code as text, 0 in the sample, while order_type_str holds its label;
     * nothing here maps between them.
     */
    private String order_type ;//媒介
    /**
     * status and order_status are separate int codes, both 1 in the sample, and neither is checked
     * or derived here.
     */
    private int status   ;
    private int order_status   ;
    private String order_type_str ;
    private int num   ;
    /**
     * price is a double, so fractional amounts can carry binary rounding error; num is a plain int
     * count.
     */
    private double price   ;


    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getReal_orderid() {
        return real_orderid;
    }

    public void setReal_orderid(String real_orderid) {
        this.real_orderid = real_orderid;
    }

    public String getExpect_use_time() {
        return expect_use_time;
    }

    public void setExpect_use_time(String expect_use_time) {
        this.expect_use_time = expect_use_time;
    }

    public String getExpect_use_time_str() {
        return expect_use_time_str;
    }

    public void setExpect_use_time_str(String expect_use_time_str) {
        this.expect_use_time_str = expect_use_time_str;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_type_str() {
        return order_type_str;
    }

    public void setOrder_type_str(String order_type_str) {
        this.order_type_str = order_type_str;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
