/*
 * Lists earning records straight under data, with no page count. Each record gives a user name and
 * nickname, a store name, a creation time and a rebate amount, all as text.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A recommender's earnings, one per order.
 */
public class RecProfitBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String nickname;
        private String storeName;
        private String createTime;
        /**
         * The rebate is text, so parse it before adding records up.
         */
        private String rebateAmount;

        public String getUserName() {
            return userName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRebateAmount() {
            return rebateAmount;
        }
    }
}
