/*
 * Response model holding one private userinfo string, with no accessor declared.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.bravotra.loginandpay.model.entity.BaseResp;

public class PayResp extends BaseResp {

    private String userinfo;

}
