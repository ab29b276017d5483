/*
 * The Me tab's figures: the user's courses and notices.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block of two int counts, one for courses and one for
 * notices. Because they are ints, an absent count reads as 0 rather than null.
 */
public class MineBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private int courseCount;
        private int noticeCount;

        public int getCourseCount() {
            return courseCount;
        }

        public int getNoticeCount() {
            return noticeCount;
        }
    }
}
