/*
 * A set of questions to answer: each with its type (1 single choice, 2 multiple choice, 3
 * written), options A–H, the right key and analysis, the linked lecture and its section, and the
 * user's answer, answer photos (comma-separated paths), self-rating ("1" right) and favourite mark.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class BasePracticeBean extends ResponseBean implements Serializable {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private String exerId;
        private String title;
        private int questionType;
        private String a, b, c, d, e, f, g, h;
        private String rightKey;
        private String analyze;
        private String userKey;
        private String pptId;
        private String sectionId;
        private String pics;
        private String correct;
        private boolean collected;
        private int position;
        private String mockId;

        public String getExerId() {
            return exerId;
        }

        public String getTitle() {
            return title;
        }

        public int getQuestionType() {
            return questionType;
        }

        /** The options A–H in order (an absent one is null or empty). */
        public String[] getOptions() {
            return new String[]{a, b, c, d, e, f, g, h};
        }

        public String getRightKey() {
            return rightKey;
        }

        public String getAnalyze() {
            return analyze;
        }

        public String getUserKey() {
            return userKey == null ? "" : userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getPptId() {
            return pptId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getPics() {
            return pics == null ? "" : pics;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setMockId(String mockId) {
            this.mockId = mockId;
        }
    }
}
