/*
 * One page of the user's exam attempts: the paper, how it is scored, the score remark and date.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * Extends ResponseBean with results as a list of attempt rows. The list is null, not empty, when
 * the reply leaves it out, so a loop over it needs a null check first.
 */
public class MockExamHistoryBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String srId;
        private String umcId;
        private String srName;
        /**
         * scoringMethod and isRated are plain ints whose codes are not defined in this class. Both
         * read 0 when absent, so that case cannot be told apart from an explicit 0.
         */
        private int scoringMethod;
        private int isRated;
        private String remark;
        private String date;

        public String getSrId() {
            return srId;
        }

        public String getUmcId() {
            return umcId;
        }

        public String getSrName() {
            return srName;
        }

        public int getScoringMethod() {
            return scoringMethod;
        }

        public int getIsRated() {
            return isRated;
        }

        public String getRemark() {
            return remark;
        }

        public String getDate() {
            return date;
        }
    }
}
