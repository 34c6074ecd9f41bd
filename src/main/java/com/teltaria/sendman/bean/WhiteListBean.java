/*
 * Holds five independent strings, one per named key, each with a plain getter and setter and no
 * logic; every field is null until set. No method here chooses among them, so callers read the
 * field they need directly.
 */
package com.teltaria.sendman.bean;

public class WhiteListBean {

    private String huawei;
    private String meizu;
    private String oppo;
    private String vivo;
    private String xiaomi;

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getMeizu() {
        return meizu;
    }

    public void setMeizu(String meizu) {
        this.meizu = meizu;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }
}
