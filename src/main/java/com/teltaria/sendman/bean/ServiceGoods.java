/*
 * Holds the goods details of a buy-or-send order as text: remarks, fee, category, weight, weight
 * price and price, plus picture addresses.
 */
package com.teltaria.sendman.bean;

/**
 * 帮买帮送的物品信息
 */
public class ServiceGoods {
    private String remarks;
    private String fee;
    private String goods_catgory;
    private String weight;
    private String weight_price;
    private String price;
    /**
     * getPics returns this same array, so changes made through it show in the bean.
     */
    private String[] pics;

    public String getRemarks() {
        return remarks;
    }

    public String getFee() {
        return fee;
    }

    public String getGoods_catgory() {
        return goods_catgory;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public String getPrice() {
        return price;
    }

    public String[] getPics() {
        return pics;
    }
}
