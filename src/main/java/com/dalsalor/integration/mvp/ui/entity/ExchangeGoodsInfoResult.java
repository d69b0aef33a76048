/*
 * Gson model of the reply that describes one exchangeable good, nested under data: name, icon,
 * points price, stock, money and remark.
 */
package com.dalsalor.integration.mvp.ui.entity;

public class ExchangeGoodsInfoResult {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goodsname;
        private String goodsicon;
        /**
         * score is an int, so a reply whose score is not numeric fails the whole parse with
         * JsonSyntaxException, which post reports through onFailure.
         */
        private int score;
        private String stock;
        private String money;
        private String remark;

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsicon() {
            return goodsicon;
        }

        public int getScore() {
            return score;
        }

        public String getStock() {
            return stock;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }
}
