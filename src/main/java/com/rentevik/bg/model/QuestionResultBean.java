/*
 * The score of a submitted set: the score out of 100 and the right answers of the total.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class QuestionResultBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private int score;
        private int rightNum;
        private int total;

        public int getScore() {
            return score;
        }

        public int getRightNum() {
            return rightNum;
        }

        public int getTotal() {
            return total;
        }
    }
}
