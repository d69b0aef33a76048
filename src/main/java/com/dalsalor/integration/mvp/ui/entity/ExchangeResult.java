/*
 * Gson model of the reply to an exchange. Its data holds card, password, end_time, code and
 * account, whichever the good provides; fields the reply leaves out stay null.
 */
package com.dalsalor.integration.mvp.ui.entity;

/**
 * The reply to an exchange: what the user got, by goods type.
 */
public class ExchangeResult {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String card;
        private String password;
        /**
         * Kept as the raw string of the reply, with no date parsing.
         */
        private String end_time;
        private String code;
        private String account;

        public String getCard() {
            return card;
        }

        public String getPassword() {
            return password;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCode() {
            return code;
        }

        public String getAccount() {
            return account;
        }
    }
}
