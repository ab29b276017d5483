/*
 * The user's major courses; umcOverdue true means the course can no longer be studied.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;
import java.util.List;

public class CourseListBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private boolean umcOverdue;

        public boolean isUmcOverdue() {
            return umcOverdue;
        }
    }
}
