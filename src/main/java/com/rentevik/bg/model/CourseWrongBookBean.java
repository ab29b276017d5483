/*
 * One page of the user's wrongly answered questions; grid identifies the wrong-book entry.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

public class CourseWrongBookBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BasePracticeBean.ResultsBean {
        private String grid;

        public String getGrid() {
            return grid;
        }
    }
}
