/*
 * Holds one order's delivery income breakdown, the object nested under income_details in
 * OrderDetailBean. It keeps three charge amounts as strings and an income figure as a double, and
 * toString prints all four.
 */
package com.teltaria.sendman.bean;

//站单人员配送费收入明细
public class IncomeDetailBean {

    /**
     * Amounts stay as text, such as 25500.00 or an empty string in the sample. income below is a
     * separate value, and nothing here derives it from these strings.
     */
    private String freight_charge;
    private String plat_service_charge;
    private String fee;


    private double income;

    @Override
    public String toString() {
        return "IncomeDetailBean{" +
                "freight_charge='" + freight_charge + '\'' +
                ", plat_service_charge='" + plat_service_charge + '\'' +
                ", fee='" + fee + '\'' +
                ", income=" + income +
                '}';
    }

    public String getFreight_charge() {
        return freight_charge;
    }

    public void setFreight_charge(String freight_charge) {
        this.freight_charge = freight_charge;
    }

    public String getPlat_service_charge() {
        return plat_service_charge;
    }

    public void setPlat_service_charge(String plat_service_charge) {
        this.plat_service_charge = plat_service_charge;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }


}
