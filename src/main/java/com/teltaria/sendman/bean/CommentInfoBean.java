/*
 * Carries one comment's author name, avatar address, integer score, text and time. CommentAdapter
 * binds these fields into each comment row.
 */
package com.teltaria.sendman.bean;

/**
 * One customer comment on the courier.
 */
public class CommentInfoBean {
    private String name;
    private String avatar;
    private int score;
    private String content;
    /**
     * Kept as the text it arrives in and shown unformatted.
     */
    private String add_time;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
