/*
 * Holds the full detail of one order returned by the server and extends HttpResult typed with
 * itself. Besides fields it shares with OrderBean, such as supply_id, fees, addresses, buttons and
 * phones, it nests a status block, special entries, goods, a status history, an OrderInfoBean, an
 * IncomeDetailBean and a service-goods entry. Each accessor reads or writes one field directly,
 * and toString joins the fields into one debug line.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

import java.util.List;

public class OrderDetailBean extends HttpResult<OrderDetailBean> {
    /**
     * supply_id : 54
     * is_new_order : false
     * satus_show : {"txt":"取货中","time_left":{"time_left_type":"骑手接单后","time_left_second":123},"additional_txt":""}
     * deliver_user_fee : 25500.00
     * pick_address
     * user_address
     * btns : [{"action":"contactUser","style":5,"txt":"联系发货人"},{"action":"delivering","style":6,"txt":"配送中"}]
     * phone_lists : [{"title":"","phone":""}]
     * special : []
     * goods : []
     * status_list : [{"status":"4","time":"2022-04-17 12:46:47","status_txt":"已接单"}]
     * order : {"real_orderid":"4500560004772417124684624487","expect_use_time":"2022-04-17 12:50-13:00","order_type":"0","status":1,"order_status":1,"order_type_str":"普通","num":255,"price":255,"is_yy_member":false,"yy_member_price":20,"deposit":400,"balance":2000}
     * income_details : {"freight_charge":"25500.00","plat_service_charge":"","fee":"0.00"}
     * service_goods : {"key":"服务费","val":"闪购会员 原价 ￥20 立即开通"}
     * fetch_number : 0
     * transfer_order_expire_time : 60
     * deliver_cash : 2500.00
     * is_user_address : false
     */
    private long supply_id;
    private boolean is_new_order;
    /**
     * Per the sample, satus_show nests a text, a time_left block with its own type and seconds,
     * and an additional text; the shape is defined in SatusBean.
     */
    private SatusBean satus_show;
    /**
     * Amounts such as 25500.00 and 2500.00 in the sample stay as strings, both here and in
     * deliver_cash, and are kept exactly as given.
     */
    private String deliver_user_fee;
    private AddressBean pick_address;
    private AddressBean user_address;
    private List<ButtonBean> btns;
    private List<PhoneBean> phone_lists;
    /**
     * special, goods and status_list may arrive as empty arrays, as in the sample, and are null
     * until set; their getters return the stored lists themselves.
     */
    private List<TitleValueBean> special;
    private List<GoodBean> goods;
    private List<StatusBean> status_list;
    /**
     * Nested OrderInfoBean with the ids, type, status codes, count and price.
     */
    private OrderInfoBean order;
    private IncomeDetailBean income_details;
    private ServiceGoods service_goods;
    /**
     * Primitive long, unlike OrderBean's boxed Long, so it defaults to 0 and cannot hold null.
     */
    private long fetch_number;
    /**
     * An int holding the transfer expiry figure, 60 in the sample; this class contains no timer
     * logic.
     */
    private int transfer_order_expire_time;
    private boolean is_user_address;
    private String deliver_cash;

    @Override
    public String toString() {
        // Concatenates the fields into one line, and null members print as null. Nested
        // OrderInfoBean and IncomeDetailBean values expand through their own toString, as do
        // ButtonBean items inside btns.
        return "OrderDetailBean{" +
                "supply_id=" + supply_id +
                ", is_new_order=" + is_new_order +
                ", satus_show=" + satus_show +
                ", deliver_user_fee='" + deliver_user_fee + '\'' +
                ", pick_address=" + pick_address +
                ", user_address=" + user_address +
                ", btns=" + btns +
                ", phone_lists=" + phone_lists +
                ", special=" + special +
                ", goods=" + goods +
                ", status_list=" + status_list +
                ", order=" + order +
                ", income_details=" + income_details +
                ", service_goods=" + service_goods +
                ", fetch_number=" + fetch_number +
                ", transfer_order_expire_time=" + transfer_order_expire_time +
                ", is_user_address=" + is_user_address +
                '}';
    }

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


    public int getTransfer_order_expire_time() {
        return transfer_order_expire_time;
    }

    public void setTransfer_order_expire_time(int transfer_order_expire_time) {
        this.transfer_order_expire_time = transfer_order_expire_time;
    }

    public long getFetch_number() {
        return fetch_number;
    }

    public void setFetch_number(long fetch_number) {
        this.fetch_number = fetch_number;
    }

    /**
     * Per the sample, ServiceGoods pairs a key with a val, such as a service-fee label and its
     * offer text; it is returned as stored.
     */
    public ServiceGoods getService_goods() {
        return service_goods;
    }

    public void setService_goods(ServiceGoods service_goods) {
        this.service_goods = service_goods;
    }

    public long getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(long supply_id) {
        this.supply_id = supply_id;
    }

    public boolean isIs_new_order() {
        return is_new_order;
    }

    public void setIs_new_order(boolean is_new_order) {
        this.is_new_order = is_new_order;
    }

    public SatusBean getSatus_show() {
        return satus_show;
    }

    public void setSatus_show(SatusBean satus_show) {
        this.satus_show = satus_show;
    }

    public String getDeliver_user_fee() {
        return deliver_user_fee;
    }

    public void setDeliver_user_fee(String deliver_user_fee) {
        this.deliver_user_fee = deliver_user_fee;
    }

    public List<ButtonBean> getBtns() {
        return btns;
    }

    public void setBtns(List<ButtonBean> btns) {
        this.btns = btns;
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

    public List<PhoneBean> getPhone_lists() {
        return phone_lists;
    }

    public void setPhone_lists(List<PhoneBean> phone_lists) {
        this.phone_lists = phone_lists;
    }

    public List<TitleValueBean> getSpecial() {
        return special;
    }

    public void setSpecial(List<TitleValueBean> special) {
        this.special = special;
    }

    public List<GoodBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodBean> goods) {
        this.goods = goods;
    }

    public List<StatusBean> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(List<StatusBean> status_list) {
        this.status_list = status_list;
    }

    /**
     * Returns the nested OrderInfoBean, or null if none was set, so callers reading order fields
     * should check for null first.
     */
    public OrderInfoBean getOrder() {
        return order;
    }

    public void setOrder(OrderInfoBean order) {
        this.order = order;
    }

    /**
     * Returns the IncomeDetailBean reference held here, so changes made to it through this getter
     * also show in this bean.
     */
    public IncomeDetailBean getIncome_details() {
        return income_details;
    }

    public void setIncome_details(IncomeDetailBean income_details) {
        this.income_details = income_details;
    }


}
