package com.lljjcoder.bean;

/** Stand-in for com.lljjcoder citypicker's ProvinceBean (the library is not served by a registry). */
public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
