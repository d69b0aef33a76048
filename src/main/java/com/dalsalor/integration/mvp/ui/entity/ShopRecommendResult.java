/*
 * Gson model of a shop page. Its data holds the recommended goods in sticklist and the page of all
 * goods in data. DataBean adds nothing to SticklistBean, and Gson fills inherited fields, so
 * entries in both lists carry an id, goods type, name, points price, stock, money and icon.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * One page of the shop: the recommended goods (sticklist) and the page of all goods (data).
 */
public class ShopRecommendResult {

    private String msg;
    private DataBeanX data;

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Either list is null when the reply leaves its key out.
         */
        private List<SticklistBean> sticklist;
        private List<DataBean> data;

        public List<SticklistBean> getSticklist() {
            return sticklist;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class SticklistBean {

            private int id;
            private int goodstype;
            private String goodsname;
            private int score;
            /**
             * stock is an int here, while ExchangeGoodsInfoResult keeps it as a string.
             */
            private int stock;
            private String money;
            private String goodsicon;

            public int getId() {
                return id;
            }

            public int getGoodstype() {
                return goodstype;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public int getScore() {
                return score;
            }

            public int getStock() {
                return stock;
            }

            public String getMoney() {
                return money;
            }

            public String getGoodsicon() {
                return goodsicon;
            }
        }

        /**
         * The goods of the all-goods list carry the same fields as the recommended ones.
         */
        public static class DataBean extends SticklistBean {
        }
    }
}
