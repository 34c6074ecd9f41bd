/*
 * Gathers the app-wide settings returned by the server: Android upgrade data, currency display
 * text, policy and agreement texts with their URLs and MD5 strings, feature switches, language
 * settings, polling intervals and order types. The class only stores values, and most accessors
 * read or write one field directly. isOpenMultilingual is the exception: it turns the int switch
 * into a boolean. A few accessors use names that differ from their field, so check which field
 * sits behind a getter before renaming either.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

import java.util.List;

public class ConfigBean extends HttpResult<ConfigBean> {

    /**
     * android_must_upgrade : true
     * android_url : http://xxx.apk
     * android_vdes : 1.升级描述1；2.升级描述2；3.升级描述3
     * android_version : 1.2.8
     */

    private String android_version;
    /**
     * android_url, android_vdes and android_version describe the offered Android build; in the
     * sample, android_vdes packs several numbered notes into one string separated by full-width
     * semicolons, and the getter returns it unsplit.
     */
    private String android_url;
    private String android_vdes;

    /**
     * Read and written only through getShowMapType and setShowMapType; no accessor is named after
     * map_config itself.
     */
    private String map_config;
    private String currency_symbol;//货币符号
    private String currency_txt;//货币描述
    /**
     * A primitive boolean, so it reads false until a value is set.
     */
    private boolean android_must_upgrade;

    private String privacy_policy_url;   //隐私政策链接
    private String register_agreement_url;   //注册协议链接
    /**
     * Nests a LangConfigBean; the language list and current language are read through that bean's
     * own getters.
     */
    private LangConfigBean lang_config;   //多语言配置
    private WhiteListBean android_white_setting;   //android白名单配置
    private PollingInterval polling_interval_config;  //轮询配置接口
    /**
     * privacy_policy and register_agreement hold texts apart from the *_url fields. The matching
     * *_md5 fields are stored beside them as strings, and nothing here hashes or compares them.
     */
    private String privacy_policy;   //隐私政策链接
    private String register_agreement;   //注册协议
    private boolean open_route_plan;   //开启路线规划
    /**
     * Null until set; the getter hands back the stored list itself, not a copy, so changes made
     * through it reach this bean.
     */
    private List<String> site_phone;   //站点电话
    private boolean open_scan_order;   //是否扫码取单
    private boolean open_navigation_sound;   //开启导航语音播报
    private String privacy_policy_md5;   //隐私政策CodeMD5
    private String register_agreement_md5;   //注册协议CodeMD5

    private String register_url;

    //是否打开多语言
    private int open_multilingual;
    //默认的语言
    private String default_language;
    private String wallet_url;
    /**
     * Unlike the boolean switches, this one is a String and is returned as given, with no
     * conversion.
     */
    private String open_wallet;
    private boolean open_register;   //是否开启注册

    public String getShowMapType() {
        return map_config;
    }

    public void setShowMapType(String map_config) {
        this.map_config = map_config;
    }

    public String getDefault_language() {
        return default_language;
    }

    public void setDefault_language(String default_language) {
        this.default_language = default_language;
    }


    /**
     * These accessors sit above the field's declaration, which Java allows because member methods
     * may refer to fields declared later in the class body.
     */
    public int getInternational_phone() {
        return international_phone;
    }

    public void setInternational_phone(int international_phone) {
        this.international_phone = international_phone;
    }

    //国际号码
    private int international_phone;

    public int getOpen_multilingual() {
        return open_multilingual;
    }

    public void setOpen_multilingual(int open_multilingual) {
        this.open_multilingual = open_multilingual;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getCurrency_txt() {
        return currency_txt;
    }

    public void setCurrency_txt(String currency_txt) {
        this.currency_txt = currency_txt;
    }

    /**
     * Compares against exactly 1, so open_multilingual of 1 gives true, while 0, 2 or -1 all give
     * false.
     */
    public boolean isOpenMultilingual() {
        return open_multilingual == 1;
    }

    public boolean isOpen_register() {
        return open_register;
    }

    public void setOpen_register(boolean open_register) {
        this.open_register = open_register;
    }

    public String getOpen_wallet() {
        return open_wallet;
    }

    public void setOpen_wallet(String open_wallet) {
        this.open_wallet = open_wallet;
    }

    public String getWallet_url() {
        return wallet_url;
    }

    public void setWallet_url(String wallet_url) {
        this.wallet_url = wallet_url;
    }

    public String getRegister_url() {
        return register_url;
    }

    public void setRegister_url(String register_url) {
        this.register_url = register_url;
    }

    public String getTask_map_introduction() {
        return task_map_introduction;
    }

    public void setTask_map_introduction(String task_map_introduction) {
        this.task_map_introduction = task_map_introduction;
    }

    private String task_map_introduction;//闪送地图的url

    public WhiteListBean getAndroid_white_setting() {
        return android_white_setting;
    }

    public void setAndroid_white_setting(WhiteListBean android_white_setting) {
        this.android_white_setting = android_white_setting;
    }

    /**
     * getOrder_types and getOrder_type below both read the same order_types field, and either
     * setter replaces it, so each name sees the other's writes.
     */
    public List<OrderType> getOrder_types() {
        return order_types;
    }

    public void setOrder_types(List<OrderType> order_types) {
        this.order_types = order_types;
    }

    private List<OrderType> order_types;

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    public String getRegister_agreement_md5() {
        return register_agreement_md5;
    }

    public void setRegister_agreement_md5(String register_agreement_md5) {
        this.register_agreement_md5 = register_agreement_md5;
    }

    public String getRegister_agreement_url() {
        return register_agreement_url;
    }

    public void setRegister_agreement_url(String register_agreement_url) {
        this.register_agreement_url = register_agreement_url;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    /**
     * android_vcode is a String, so comparing it numerically with a build code means parsing it
     * first.
     */
    public String getAndroid_vcode() {
        return android_vcode;
    }

    public void setAndroid_vcode(String android_vcode) {
        this.android_vcode = android_vcode;
    }

    private String android_vcode;

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_vdes() {
        return android_vdes;
    }

    public void setAndroid_vdes(String android_vdes) {
        this.android_vdes = android_vdes;
    }

    public boolean isAndroid_must_upgrade() {
        return android_must_upgrade;
    }

    public void setAndroid_must_upgrade(boolean android_must_upgrade) {
        this.android_must_upgrade = android_must_upgrade;
    }

    public String getIs_hark_system() {
        return is_hark_system;
    }

    public void setIs_hark_system(String is_hark_system) {
        this.is_hark_system = is_hark_system;
    }

    /**
     * A String, not a boolean, returned exactly as received.
     */
    private String is_hark_system;   //首页拾单页面是否显示引导页


    public boolean isOpen_navigation_sound() {
        return open_navigation_sound;
    }

    public void setOpen_navigation_sound(boolean open_navigation_sound) {
        this.open_navigation_sound = open_navigation_sound;
    }

    /**
     * Alias of getOrder_types that returns the identical list reference.
     */
    public List<OrderType> getOrder_type() {
        return order_types;
    }

    /**
     * Alias of setOrder_types; assigning here replaces the list that both getters return.
     */
    public void setOrder_type(List<OrderType> order_types) {
        this.order_types = order_types;
    }

    public boolean isOpen_scan_order() {
        return open_scan_order;
    }

    public void setOpen_scan_order(boolean open_scan_order) {
        this.open_scan_order = open_scan_order;
    }


    public boolean isOpen_route_plan() {
        return open_route_plan;
    }

    public void setOpen_route_plan(boolean open_route_plan) {
        this.open_route_plan = open_route_plan;
    }

    /**
     * Returns the nested PollingInterval object, which stays null until it is set.
     */
    public PollingInterval getPolling_interval_config() {
        return polling_interval_config;
    }

    public void setPolling_interval_config(PollingInterval polling_interval_config) {
        this.polling_interval_config = polling_interval_config;
    }

    public List<String> getSite_phone() {
        return site_phone;
    }

    public void setSite_phone(List<String> site_phone) {
        this.site_phone = site_phone;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getPrivacy_policy_md5() {
        return privacy_policy_md5;
    }

    public void setPrivacy_policy_md5(String privacy_policy_md5) {
        this.privacy_policy_md5 = privacy_policy_md5;
    }

    public String getRegister_agreement() {
        return register_agreement;
    }

    public void setRegister_agreement(String register_agreement) {
        this.register_agreement = register_agreement;
    }

    public LangConfigBean getLang_config() {
        return lang_config;
    }

    public void setLang_config(LangConfigBean lang_config) {
        this.lang_config = lang_config;
    }
}
