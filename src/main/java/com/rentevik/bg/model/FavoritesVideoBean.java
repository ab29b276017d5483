/*
 * The user's favourite lecture videos of a course.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * results lists each favourite lecture video.
 */
public class FavoritesVideoBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Each entry ties a lecture (pptId and name) to its chapter name, the user-course id, and the
     * id of its video in bVideoId.
     */
    public static class ResultsBean {
        private String umcId;
        private String pptId;
        private String pptName;
        private String chapterName;
        private String bVideoId;

        public String getUmcId() {
            return umcId;
        }

        public String getPptId() {
            return pptId;
        }

        public String getPptName() {
            return pptName;
        }

        public String getChapterName() {
            return chapterName;
        }

        /**
         * Getter for bVideoId, named with the lowercase b kept.
         */
        public String getbVideoId() {
            return bVideoId;
        }
    }
}
