/*
 * One question with its pictures, its answer and a page of comments, each with its pictures and likes.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * Extends ResponseBean with one results block for a question, which nests a list of CommentsBean
 * rows. The question holds its pictures in three separate string fields, while each comment holds
 * a single picture field.
 */
public class QuestionDetailBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String qid;
        private String userName;
        private String qcontent;
        /**
         * The pictures sit in three fixed fields rather than a list, so a question carries at most
         * three, and an unused slot reads null or whatever string the reply sends.
         */
        private String qpic1;
        private String qpic2;
        private String qpic3;
        private String pptId;
        /**
         * goodNum is an int on both the question and each comment, so a missing count reads 0
         * rather than null.
         */
        private int goodNum;
        private String answer;
        /**
         * teacherName sits beside answer; both are plain strings, and nothing here checks that
         * they are set together.
         */
        private String teacherName;
        /**
         * This is null, not an empty list, when the reply has no comments field, so check it
         * before looping.
         */
        private List<CommentsBean> comments;

        public String getQid() {
            return qid;
        }

        public String getUserName() {
            return userName;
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

        public String getPptId() {
            return pptId;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public String getAnswer() {
            return answer;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }
    }

    /**
     * Declared directly inside QuestionDetailBean rather than inside ResultsBean, so it is
     * referred to as QuestionDetailBean.CommentsBean.
     */
    public static class CommentsBean {
        private String commentId;
        private String userId;
        private String userName;
        private String content;
        private String pic;
        private int goodNum;

        public String getCommentId() {
            return commentId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public int getGoodNum() {
            return goodNum;
        }
    }
}
