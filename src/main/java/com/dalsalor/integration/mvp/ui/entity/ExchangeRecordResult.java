/*
 * Gson model of one page of exchange records. The reply's data object holds the list under a
 * second data key, so a record is read as getData().getData().get(i). Each record has a field for
 * everything any goods type might fill. Keys the reply leaves out stay null, or 0 for goodstype
 * and score, so callers check for these before reading.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * One page of the user's exchanges. Which fields a record fills depends on its goods type.
 */
public class ExchangeRecordResult {

    private String msg;
    /**
     * This is null when the reply has no data key, so it needs a null check before the list is
     * reached.
     */
    private DataBeanX data;

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The list itself is also null, not empty, when its key is missing.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * As an int, a record without this key reads as 0, which cannot be told apart from a
             * type 0 the server sends.
             */
            private int goodstype;
            private String goodsname;
            private String goodsicon;
            private int score;
            private String money;
            /**
             * Underscored names match the JSON keys directly, since a plain Gson maps by field
             * name; the times stay the raw strings of the reply.
             */
            private String create_time;
            private String sendgoods_time;
            private String address;
            private String contact_phone;
            private String contact_person;
            private String express_orderid;
            private String card;
            private String card_password;
            private String end_time;
            private String remark;
            private String code;
            private String account;
            private String password;

            public int getGoodstype() {
                return goodstype;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getGoodsicon() {
                return goodsicon;
            }

            public int getScore() {
                return score;
            }

            public String getMoney() {
                return money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSendgoods_time() {
                return sendgoods_time;
            }

            public String getAddress() {
                return address;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public String getContact_person() {
                return contact_person;
            }

            public String getExpress_orderid() {
                return express_orderid;
            }

            public String getCard() {
                return card;
            }

            public String getCard_password() {
                return card_password;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getRemark() {
                return remark;
            }

            public String getCode() {
                return code;
            }

            public String getAccount() {
                return account;
            }

            public String getPassword() {
                return password;
            }
        }
    }
}
