/*
 * Where the user last stopped studying the course.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with one results object that names a slide file by id and name, along with
 * a video id and a section id, all kept as strings.
 */
public class LastCacheBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Every id here is a String, so an absent one reads as null rather than zero, and it should be
     * checked before it is used to resume.
     */
    public static class ResultsBean {
        private String pptId;
        private String pptName;
        private String videoId;
        private String sectionId;

        public String getPptId() {
            return pptId;
        }

        public String getPptName() {
            return pptName;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getSectionId() {
            return sectionId;
        }
    }
}
