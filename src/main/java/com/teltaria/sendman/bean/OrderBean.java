/*
 * Represents one order row in a list response and extends HttpListResult typed with itself. It
 * stores the order id, fee and cash text, a status code and status text, two remaining-time
 * values, two addresses, and three nested lists: LabelBean tags, PhoneBean contacts and ButtonBean
 * actions. Every accessor reads or writes its field directly except those for fetch_number, whose
 * boxed field has two overloaded setters and a getter that returns 0 for null.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpListResult;

import java.util.List;

public class OrderBean extends HttpListResult<OrderBean> {

    /**
     * supply_id : 54
     * deliver_user_fee : 3.90
     * deliver_status : 2
     * show_nav : false
     * time_left_second : 56
     * time_left_type : 骑手接单后
     * show_status : 取货中
     * transfer_left_second : 60
     * fetch_number : 0
     * note
     * pick_address
     * user_address
     * labels : [{"txt":"已接单","with_border":true,"background":"","font_color":""}]
     * phone_lists
     * btns : [{"action":"contactUser","style":5,"txt":"联系发货人","background":"#536DDF","font_color":"#ffffff","color":"","border_color":""}]
     */


    private long supply_id;
    /**
     * Money stays as text, such as 3.90 in the sample, and deliver_cash further down does the
     * same, so callers must parse these strings before doing arithmetic.
     */
    private String deliver_user_fee;
    /**
     * An int code; its display text arrives separately in show_status, and this class keeps both
     * without mapping one to the other.
     */
    private int deliver_status;
    private boolean show_nav;
    /**
     * Stored as received, for example 56 in the sample. Nothing here counts down, so a caller
     * showing a timer must track elapsed time itself.
     */
    private long time_left_second;
    private String time_left_type;
    private String show_status;
    private long transfer_left_second;
    /**
     * Boxed so that an unset value stays null; getFetch_number reports that as 0, so callers
     * cannot tell a missing number from a real 0.
     */
    private Long fetch_number;
    private String note;
    private AddressBean pick_address;
    private AddressBean user_address;
    private List<LabelBean> labels;
    private List<PhoneBean> phone_lists;
    private List<ButtonBean> btns;


    private boolean is_transfer_order;//是否展开转单
    private String transfer_to_user;//转派对象

    private boolean is_user_address;
    private String deliver_cash;

    public String getDeliver_cash() {
        return deliver_cash;
    }

    public void setDeliver_cash(String deliver_cash) {
        this.deliver_cash = deliver_cash;
    }

    public boolean isIs_user_address() {
        return is_user_address;
    }

    public void setIs_user_address(boolean is_user_address) {
        this.is_user_address = is_user_address;
    }

    /**
     * Overload taking the boxed Long; passing null stores null, which the getter later reports as
     * 0. A bare null argument can only bind to this overload, since the long version cannot accept
     * null.
     */
    public void setFetch_number(Long fetch_number) {
        this.fetch_number = fetch_number;
    }

    public String getTransfer_to_user() {
        return transfer_to_user;
    }

    public void setTransfer_to_user(String transfer_to_user) {
        this.transfer_to_user = transfer_to_user;
    }

    public boolean isIs_transfer_order() {
        return is_transfer_order;
    }

    public void setIs_transfer_order(boolean is_transfer_order) {
        this.is_transfer_order = is_transfer_order;
    }

    public long getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(long supply_id) {
        this.supply_id = supply_id;
    }

    public String getDeliver_user_fee() {
        return deliver_user_fee;
    }

    public void setDeliver_user_fee(String deliver_user_fee) {
        this.deliver_user_fee = deliver_user_fee;
    }

    public int getDeliver_status() {
        return deliver_status;
    }

    public void setDeliver_status(int deliver_status) {
        this.deliver_status = deliver_status;
    }

    public boolean isShow_nav() {
        return show_nav;
    }

    public void setShow_nav(boolean show_nav) {
        this.show_nav = show_nav;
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

    public String getShow_status() {
        return show_status;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public long getTransfer_left_second() {
        return transfer_left_second;
    }

    public void setTransfer_left_second(long transfer_left_second) {
        this.transfer_left_second = transfer_left_second;
    }

    /**
     * The conditional turns null into 0 and 7 into 7, so the primitive return type never unboxes a
     * null.
     */
    public long getFetch_number() {
        // 字段为Long，缺省时可能为null
        return fetch_number == null ? 0 : fetch_number;
    }

    /**
     * Primitive overload. An int literal, as in setFetch_number(5), resolves here because widening
     * int to long is preferred over boxing, and the value is then boxed into the field.
     */
    public void setFetch_number(long fetch_number) {
        this.fetch_number = fetch_number;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public AddressBean getPick_address() {
        return pick_address;
    }

    public void setPick_address(AddressBean pick_address) {
        this.pick_address = pick_address;
    }

    public AddressBean getUser_address() {
        return user_address;
    }

    public void setUser_address(AddressBean user_address) {
        this.user_address = user_address;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public List<PhoneBean> getPhone_lists() {
        return phone_lists;
    }

    public void setPhone_lists(List<PhoneBean> phone_lists) {
        this.phone_lists = phone_lists;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; it is
     * null if never set.
     */
    public List<ButtonBean> getBtns() {
        return btns;
    }

    public void setBtns(List<ButtonBean> btns) {
        this.btns = btns;
    }

}
