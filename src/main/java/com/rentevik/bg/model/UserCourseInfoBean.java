/*
 * A summary of the user's courses.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block of two int counts, one for all courses and one for
 * courses being studied; absent values read 0.
 */
public class UserCourseInfoBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * Nothing here keeps studyingCount at or below courseCount.
         */
        private int courseCount;
        private int studyingCount;

        public int getCourseCount() {
            return courseCount;
        }

        public int getStudyingCount() {
            return studyingCount;
        }
    }
}
