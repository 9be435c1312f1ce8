package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A list of messages: each one's time, text and the JSON of what it is about.
 */
public class UserMsgDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String content;
        /**
         * Still JSON text here. Gson does not parse it into fields.
         */
        private String jsonParam;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getJsonParam() {
            return jsonParam;
        }
    }
}
