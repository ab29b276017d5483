/*
 * One question in detail: its type, stem, options, right key, analysis, the user's answer and how
 * often it was answered right.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block for one question. Options come as eight single-letter
 * fields, a through h, each with its own getter. Alongside them are string keys for the right
 * answer and the user's answer, and two int counters.
 */
public class TitleDetailsBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String keyType;
        private String econtent;
        private String title;
        private String jcontent;
        private String analyze;
        /**
         * These two counts give a rate by their ratio: 30 correct out of 40 gives 30 * 100 / 40 =
         * 75 percent. With 0 attempts that integer division throws ArithmeticException, so check
         * for zero first.
         */
        private int pracTimesAmount;
        private int correctTimesAmount;
        /**
         * questionType is an int and keyType is a String; this class defines no codes for either.
         */
        private int questionType;
        private String userKey;
        private String rightKey;
        /**
         * Eight fixed fields rather than a list, so a question holds at most eight options, and
         * unused ones read null.
         */
        private String a, b, c, d, e, f, g, h;

        public String getKeyType() {
            return keyType;
        }

        public String getEcontent() {
            return econtent;
        }

        public String getTitle() {
            return title;
        }

        public String getJcontent() {
            return jcontent;
        }

        public String getAnalyze() {
            return analyze;
        }

        public int getPracTimesAmount() {
            return pracTimesAmount;
        }

        public int getCorrectTimesAmount() {
            return correctTimesAmount;
        }

        public int getQuestionType() {
            return questionType;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getRightKey() {
            return rightKey;
        }

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }

        public String getE() {
            return e;
        }

        public String getF() {
            return f;
        }

        public String getG() {
            return g;
        }

        public String getH() {
            return h;
        }
    }
}
