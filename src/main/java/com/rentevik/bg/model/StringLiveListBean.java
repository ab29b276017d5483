/*
 * The course's review lives.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * Extends ResponseBean with results as a list of UserLiveInfoSearchBean rows, so each live here
 * has the same fields and status codes.
 */
public class StringLiveListBean extends ResponseBean {
    private List<UserLiveInfoSearchBean.ResultsBean> results;

    public List<UserLiveInfoSearchBean.ResultsBean> getResults() {
        return results;
    }
}
