package com.solnero.fastidphoto.model.http.lp.bean;

/**
 * Result of binding the one-key login phone number to the current account.
 */
public class BindAccelerateResp extends BaseResp {
}
