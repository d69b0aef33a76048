/*
 * Gson model of the user's address list, where each entry holds an address, phone, person and a
 * selection flag that starts false.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * The user's delivery addresses.
 */
public class ExchangeUserAdaressResult {

    /**
     * This is null, not empty, when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        private String phone;
        private String person;
        /**
         * Set by the address picker, not by the server.
         */
        private boolean selected;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getPerson() {
            return person;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The selection lives only on the parsed bean, so parsing the list again drops it.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
