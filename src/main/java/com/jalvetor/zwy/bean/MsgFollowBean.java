package com.jalvetor.zwy.bean;

/**
 * Who a follow message is about, and whether I follow them back ("1").
 */
public class MsgFollowBean {
    private String userId;
    private String userName;
    private String userPortrait;
    /**
     * status is text, so compare it with "1", not the number 1. Any other value, null included,
     * means not followed back.
     */
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getStatus() {
        return status;
    }
}
