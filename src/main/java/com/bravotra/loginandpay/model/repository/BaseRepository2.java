/*
 * Holds what each repository shares: the HttpClient singleton fetched in the constructor, a Gson
 * instance and a device type string.
 */
package com.bravotra.loginandpay.model.repository;

import com.bravotra.loginandpay.network.HttpClient;
import com.google.gson.Gson;

/**
 * 登录模块基础仓库类
 *
 */
public class BaseRepository2 {
    protected  final String deviceType =  "andriod";
    protected  Gson gson = new Gson();
    protected HttpClient client;
    protected BaseRepository2() {
        client = HttpClient.getInstance();
    }
}
