/*
 * Holds the login answer: the ticket, the phone both raw and as shown, the user type and the
 * nested courier info.
 */
package com.teltaria.sendman.bean;

/**
 * A login's answer: the ticket every later call sends, and the courier.
 */
public class LoginUserBean {
    private String ticket;
    private String phone;
    private String show_phone;
    private int user_type;
    /**
     * Stays null unless the answer carried courier info.
     */
    private DeliverInfoBean deliver_info;

    public String getTicket() {
        return ticket;
    }

    public String getPhone() {
        return phone;
    }

    public String getShow_phone() {
        return show_phone;
    }

    public int getUser_type() {
        return user_type;
    }

    public DeliverInfoBean getDeliver_info() {
        return deliver_info;
    }
}
