package com.jalvetor.zwy.bean;

/**
 * The bank a card number belongs to.
 */
public class BankInfoByCardBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankName;

        /**
         * bankName is the only field this class holds from the answer.
         */
        public String getBankName() {
            return bankName;
        }
    }
}
