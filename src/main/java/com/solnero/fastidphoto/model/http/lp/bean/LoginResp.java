/*
 * Login response: the user info plus BaseResp's result code.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class LoginResp extends BaseResp {

    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
