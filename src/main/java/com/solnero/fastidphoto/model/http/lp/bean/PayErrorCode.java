/*
 * Integer result codes: 1 for success and -1 for failure.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class PayErrorCode {
    public static final int SUCCESS = 1;
    public static final int FAILED = -1;
}
