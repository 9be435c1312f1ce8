/*
 * Holds one refund request: when it was made, when it expires and when it was handled, its ids,
 * the amount, the kind, the reasons given and the proof pictures. All are text, read through
 * getters only.
 */
package com.jalvetor.zwy.bean;

/**
 * A refund request: its reasons, amount, times and proof pictures.
 */
public class OrderReturnApplyInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The times are plain strings, so any comparison, such as whether refundExpireTime has
         * passed, needs the caller to parse them in the source's format.
         */
        private String createTime;
        private String refundExpireTime;
        private String handleTime;
        private String id;
        private String refundSn;
        /**
         * The amount is text, passed through with no parsing or rounding here.
         */
        private String returnAmount;
        private String refundType;
        /**
         * refundReason and reason are two fields kept apart; neither is filled from the other.
         */
        private String refundReason;
        private String reason;
        private String description;
        /**
         * A single string, so if it carries several pictures the caller must split it.
         */
        private String proofPics;

        public String getCreateTime() {
            return createTime;
        }

        public String getRefundExpireTime() {
            return refundExpireTime;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public String getId() {
            return id;
        }

        public String getRefundSn() {
            return refundSn;
        }

        public String getReturnAmount() {
            return returnAmount;
        }

        public String getRefundType() {
            return refundType;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getReason() {
            return reason;
        }

        public String getDescription() {
            return description;
        }

        public String getProofPics() {
            return proofPics;
        }
    }
}
