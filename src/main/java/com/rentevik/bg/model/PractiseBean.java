/*
 * The user's rates for a kind of practice: correct rate, completion rate and average score.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class PractiseBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private int correctRate;
        private int practiceFinishRate;
        private String averageScore;

        public int getCorrectRate() {
            return correctRate;
        }

        public int getPracticeFinishRate() {
            return practiceFinishRate;
        }

        public String getAverageScore() {
            return averageScore;
        }
    }
}
