/*
 * One page of the user's live sessions.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

public class UserLiveListBean extends ResponseBean {
    private List<UserLiveInfoSearchBean.ResultsBean> results;

    public List<UserLiveInfoSearchBean.ResultsBean> getResults() {
        return results;
    }
}
