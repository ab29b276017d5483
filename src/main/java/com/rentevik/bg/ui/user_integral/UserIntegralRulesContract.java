/*
 * Pairs the points-rules presenter, which takes a user id and starts the load, with the view
 * callback that receives the parsed IntegrationBean.
 */
package com.rentevik.bg.ui.user_integral;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.IntegrationBean;

/**
 * Describe: 积分规则页面契约类
 * <p>
 */
public interface UserIntegralRulesContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        void getUsersIntegrationInfo(String userId);
    }

    interface View extends BaseContract.IView {
        void getUsersIntegrationInfo(IntegrationBean integrationBean);
    }
}
