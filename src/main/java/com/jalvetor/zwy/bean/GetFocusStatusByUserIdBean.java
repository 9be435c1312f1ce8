package com.jalvetor.zwy.bean;

/**
 * Whether the caller follows a user: data is 1 when followed, 0 when not.
 */
public class GetFocusStatusByUserIdBean {
    /**
     * An int, so an answer that carries no data leaves 0, which reads the same as not followed.
     */
    private int data;

    public int getData() {
        return data;
    }
}
