/*
 * Carries a rating summary returned by the server: an average score plus counts of good, middle
 * and bad ratings, a user count and a total, each exposed through a plain getter and setter.
 */
package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

public class CommentBean  extends HttpResult<CommentBean> {

    /**
     * score : 4.7
     * user_count : 18
     * good : 12
     * middle : 5
     * bad : 1
     */

    private double score;
    private int user_count;
    /**
     * In the sample, good, middle and bad (12 + 5 + 1) add up to user_count 18, but no code here
     * computes or checks that relation.
     */
    private long good;
    private long middle;
    private long bad;
    private long total;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public long getGood() {
        return good;
    }

    public void setGood(long good) {
        this.good = good;
    }

    public long getMiddle() {
        return middle;
    }

    public void setMiddle(long middle) {
        this.middle = middle;
    }

    public long getBad() {
        return bad;
    }

    public void setBad(long bad) {
        this.bad = bad;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
