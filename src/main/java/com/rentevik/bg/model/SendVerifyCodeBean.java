/*
 * The answer to an SMS code request: 200 sent, 202 the captcha missed.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.BaseBean;

public class SendVerifyCodeBean extends BaseBean {
}
