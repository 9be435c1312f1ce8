package com.jalvetor.zwy.bean;

/**
 * Answer of following or unfollowing a user: data is 1 when the user is now followed, 0 when not.
 */
public class FocusByUserIdBean {
    /**
     * An int, so an answer that carries no data leaves 0, which reads the same as not followed.
     */
    private int data;

    public int getData() {
        return data;
    }
}
