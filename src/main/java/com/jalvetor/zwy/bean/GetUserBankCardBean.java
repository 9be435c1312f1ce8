package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The store's bank cards; a card is handed between screens as an extra, and its number is only
 * the last digits.
 */
public class GetUserBankCardBean {
    /**
     * Null, not an empty list, when the answer has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Passing a card as an extra needs it to be Serializable. Its field types, Integer and String,
     * are Serializable too, and any new field would have to be as well.
     */
    public static class DataBean implements Serializable {
        /**
         * An Integer, so it is null rather than 0 when the card has no id.
         */
        private Integer id;
        private String depositBank;
        private String cardNumber;
        private String accountBranch;
        private String cardholder;
        private String idNumber;

        public Integer getId() {
            return id;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getAccountBranch() {
            return accountBranch;
        }

        public String getCardholder() {
            return cardholder;
        }

        public String getIdNumber() {
            return idNumber;
        }
    }
}
