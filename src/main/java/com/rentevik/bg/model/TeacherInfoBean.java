/*
 * A teacher's profile.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block holding a teacher's name, picture, title and brief,
 * all as strings.
 */
public class TeacherInfoBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Unlike MoreTeacherBean.Data, this has a brief but no teacherId field.
     */
    public static class ResultsBean {
        private String tchName;
        private String pic;
        private String title;
        private String brief;

        public String getTchName() {
            return tchName;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }
    }
}
