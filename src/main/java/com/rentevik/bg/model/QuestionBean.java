/*
 * The questions asked about an exercise or a lecture, or by the user: each row's id, asker, text,
 * likes and the answer (empty while none is given).
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

public class QuestionBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String qid;
        private String userId;
        private String qcontent;
        private int goodNum;
        private String answer;

        public String getQid() {
            return qid;
        }

        public String getUserId() {
            return userId;
        }

        public String getQcontent() {
            return qcontent;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
