/*
 * The exams of a course and type: name, minutes, question count, total score, kind, date and
 * whether the exam is open (1) or not yet (0).
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ResponseBean with a list of exam rows. The rows are Serializable, so one can be passed
 * on whole through Java serialization, and the list is null when the reply omits it.
 */
public class MockExamListBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private String id;
        private String examName;
        /**
         * examTime and totalScore are ints. For example, a 90-minute paper worth 100 points reads
         * examTime 90 and totalScore 100, and both read 0 when absent.
         */
        private int examTime;
        /**
         * Unlike examTime and totalScore, exerNum is a String, so using it as a number needs a
         * parse. Integer.parseInt throws NumberFormatException on null or on non-digit text.
         */
        private String exerNum;
        private int totalScore;
        private String simType;
        private String examDate;
        /**
         * Defaults to 0 when absent, which reads the same as not yet open.
         */
        private int isOpened;

        public String getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }

        public int getExamTime() {
            return examTime;
        }

        public String getExerNum() {
            return exerNum;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getSimType() {
            return simType;
        }

        public String getExamDate() {
            return examDate;
        }

        public int getIsOpened() {
            return isOpened;
        }
    }
}
