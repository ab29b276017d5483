/*
 * The course the user studies now.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block of three string ids for the course being studied now.
 */
public class UserCourseBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * All three ids are strings, so a missing one reads null; umcId has the same name as the
         * field in MockExamHistoryBean.ResultsBean.
         */
        private String courseId;
        private String umcId;
        private String cstId;

        public String getCourseId() {
            return courseId;
        }

        public String getUmcId() {
            return umcId;
        }

        public String getCstId() {
            return cstId;
        }
    }
}
