package com.lljjcoder.bean;

/** Stand-in for com.lljjcoder citypicker's CityBean (the library is not served by a registry). */
public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
