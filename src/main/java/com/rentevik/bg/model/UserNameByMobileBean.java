/*
 * The account name registered to a mobile number.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.BaseBean;

public class UserNameByMobileBean extends BaseBean {
}
