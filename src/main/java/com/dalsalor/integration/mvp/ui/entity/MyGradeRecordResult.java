/*
 * Gson model of one page of points records, read as getData().getData(), with the user's points
 * total beside it as getData().getUser_score().
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * One page of the user's points records, with the user's points total.
 */
public class MyGradeRecordResult {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Both the total and each record's score are strings, so callers parse them before doing
         * any arithmetic.
         */
        private String user_score;
        private List<DataBean> data;

        public String getUser_score() {
            return user_score;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String create_time;
            private String score;
            private String planname;

            public String getCreate_time() {
                return create_time;
            }

            public String getScore() {
                return score;
            }

            public String getPlanname() {
                return planname;
            }
        }
    }
}
