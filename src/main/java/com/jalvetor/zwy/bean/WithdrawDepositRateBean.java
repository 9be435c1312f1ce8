package com.jalvetor.zwy.bean;

/**
 * The fee for a withdrawal amount: the rate in percent, the fee, and the most that can be
 * withdrawn with its fee.
 */
public class WithdrawDepositRateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All three stay as the server sends them. rate is a percent, so "0.6" means 0.6 of every
         * 100.
         */
        private String rate;
        private String commissionCharge;
        private String accountAmount;

        public String getRate() {
            return rate;
        }

        public String getCommissionCharge() {
            return commissionCharge;
        }

        public String getAccountAmount() {
            return accountAmount;
        }
    }
}
