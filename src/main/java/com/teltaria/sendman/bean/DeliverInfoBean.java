/*
 * Carries the signed-in courier's id, name, avatar, group, notice setting and wallet flag, with
 * getters only.
 */
package com.teltaria.sendman.bean;

/**
 * 当前骑手信息
 */
public class DeliverInfoBean {
    private String uid;
    private String name;
    private String avatar;
    private int group;
    /**
     * An int rather than a boolean; its values are not read here.
     */
    private int is_notice;
    private boolean open_wallet;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGroup() {
        return group;
    }

    public int getIs_notice() {
        return is_notice;
    }

    public boolean isOpen_wallet() {
        return open_wallet;
    }
}
