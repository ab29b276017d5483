/*
 * The user's notices.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ResponseBean with results as a list of notice rows. Each row holds two ids, a title, a
 * course name, a creation time and content, all as strings.
 */
public class NoticeListBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Serializable, so a whole row, content included, can be handed on through Java serialization.
     */
    public static class ResultsBean implements Serializable {
        /**
         * noticeId and unId are separate ids, and this class does not tie one to the other.
         */
        private String noticeId;
        private String unId;
        private String title;
        private String courseName;
        private String createTime;
        private String content;

        public String getNoticeId() {
            return noticeId;
        }

        public String getUnId() {
            return unId;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
