/*
 * One page of a teacher's questions (answered, followed up or pending): each row's question id,
 * text, up to three pictures and its likes.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherCommentListBean extends ResponseBean {
    private List<ResultsBean> results = new ArrayList<>();

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private String qid;
        private String qcontent;
        private String qpic1;
        private String qpic2;
        private String qpic3;
        private int goodNum;

        public String getQid() {
            return qid;
        }

        public String getQcontent() {
            return qcontent;
        }

        public String getQpic1() {
            return qpic1;
        }

        public String getQpic2() {
            return qpic2;
        }

        public String getQpic3() {
            return qpic3;
        }

        public int getGoodNum() {
            return goodNum;
        }
    }
}
