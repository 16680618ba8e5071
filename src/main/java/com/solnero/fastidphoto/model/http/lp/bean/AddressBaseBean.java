/*
 * Response carrying the account's saved addresses, each with id, contact name and mobile, city and
 * detail lines, and a default flag; the beans have only getters, so their values come from parsing
 * the response.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import java.util.List;

public class AddressBaseBean extends BaseResp {

    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public static class AddressBean {
        private int id;
        private String contact_name;
        private String contact_mobile;
        private String address_city;
        private String address_detail;
        /**
         * 1 marks the default address.
         */
        private int is_default;

        public int getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public String getAddress_city() {
            return address_city;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        /**
         * Returns the raw int; compare it with 1 to find the default address.
         */
        public int getIs_default() {
            return is_default;
        }
    }
}
