/*
 * Wraps a single invitation code string under data; data is null until filled, so check it before
 * calling getInvitationCode.
 */
package com.jalvetor.zwy.bean;

/**
 * The user's invitation code.
 */
public class QRCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String invitationCode;

        public String getInvitationCode() {
            return invitationCode;
        }
    }
}
