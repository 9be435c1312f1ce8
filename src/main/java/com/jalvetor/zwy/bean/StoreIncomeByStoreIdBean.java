/*
 * Holds one set of store money figures under data, with no list or paging: withdrawDeposit,
 * incomeAmount, withdrawDepositWait, cashPledge and cashPledgeMin, all as text. Any comparison,
 * such as cashPledge against cashPledgeMin, must parse both strings first, and each is null until
 * filled.
 */
package com.jalvetor.zwy.bean;

/**
 * The store's money: withdrawable balance, accumulated income, withdrawals under review and the
 * deposit with its minimum.
 */
public class StoreIncomeByStoreIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String withdrawDeposit;
        private String incomeAmount;
        private String withdrawDepositWait;
        private String cashPledge;
        private String cashPledgeMin;

        public String getWithdrawDeposit() {
            return withdrawDeposit;
        }

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public String getWithdrawDepositWait() {
            return withdrawDepositWait;
        }

        public String getCashPledge() {
            return cashPledge;
        }

        public String getCashPledgeMin() {
            return cashPledgeMin;
        }
    }
}
