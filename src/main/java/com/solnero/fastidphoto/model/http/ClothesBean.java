package com.solnero.fastidphoto.model.http;

import java.util.List;

/**
 * The clothes catalogue: men's and women's outfits, each with its name (the id the change call
 * takes) and a preview link.
 */
public class ClothesBean {

    private int code;
    private List<ManBean> man;
    private List<ManBean> women;

    public int getCode() {
        return code;
    }

    public List<ManBean> getMan() {
        return man;
    }

    public List<ManBean> getWomen() {
        return women;
    }

    public static class ManBean {
        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
