/*
 * Pairs a new-order flag with a single PushMessageExtras object, extending HttpResult typed to
 * itself. The flag defaults to false and extras to null until set.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

public class PushMessageBean extends HttpResult<PushMessageBean> {

    private boolean is_new_order;
    private PushMessageExtras extras;

    /**
     * Prints extras through PushMessageExtras.toString, so every one of its fields appears here
     * too.
     */
    @Override
    public String toString() {
        return "PushMessageBean{" +
                "is_new_order=" + is_new_order +
                ", extras=" + extras +
                '}';
    }

    public boolean isIs_new_order() {
        return is_new_order;
    }

    public void setIs_new_order(boolean is_new_order) {
        this.is_new_order = is_new_order;
    }

    public PushMessageExtras getExtras() {
        return extras;
    }

    public void setExtras(PushMessageExtras extras) {
        this.extras = extras;
    }

}
