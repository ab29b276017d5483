/*
 * The user's major courses; umcOverdue true means the course can no longer be studied.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;
import java.util.List;

/**
 * results holds one entry per course the user is enrolled in.
 */
public class CourseListBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Pairs the user-course id (umcId) with the course, its cst id, and the major and course
     * names.
     */
    public static class ResultsBean {
        private String umcId;
        private String courseId;
        private String cstId;
        private String majorName;
        private String courseName;
        /**
         * true means the course can no longer be studied.
         */
        private boolean umcOverdue;

        public String getUmcId() {
            return umcId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCstId() {
            return cstId;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getCourseName() {
            return courseName;
        }

        public boolean isUmcOverdue() {
            return umcOverdue;
        }
    }
}
