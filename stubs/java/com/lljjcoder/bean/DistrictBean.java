package com.lljjcoder.bean;

/** Stand-in for com.lljjcoder citypicker's DistrictBean (the library is not served by a registry). */
public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
