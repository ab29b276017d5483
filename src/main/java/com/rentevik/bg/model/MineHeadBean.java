/*
 * The Me tab's header: name, avatar, study days and points.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block of three strings for the header's name, picture and
 * agency, and two ints for study days and points.
 */
public class MineHeadBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String realName;
        private String pic;
        private String agencyName;
        /**
         * Both ints default to 0, so a reply that leaves one out shows as 0 days or 0 points
         * rather than as missing.
         */
        private int studyDays;
        private int integral;

        public String getRealName() {
            return realName;
        }

        public String getPic() {
            return pic;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public int getStudyDays() {
            return studyDays;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
