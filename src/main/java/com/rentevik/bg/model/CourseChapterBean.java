/*
 * A course's tree: chapters, their sections, and each section's lectures with the user's
 * download, finish and favourite marks, and its exercises with the user's progress.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.util.List;

/**
 * results lists the course's chapters in order.
 */
public class CourseChapterBean extends ResponseBean {
    private List<ChapterBean> results;

    public List<ChapterBean> getResults() {
        return results;
    }

    /**
     * The same type serves both chapters and their sections. A chapter's sections is a list of
     * ChapterBean, and a section carries its lectures in ppts.
     */
    public static class ChapterBean {
        private String catId;
        private String catName;
        private int passKnowledgeScore;
        private int pptNum;
        private List<ChapterBean> sections;
        private List<PptBean> ppts;
        /**
         * Exercise progress. For example, finishExerNum 3 with exerNum 10 means 3 of 10 exercises
         * done.
         */
        private int finishExerNum;
        private int exerNum;
        /**
         * Position the section's exercises were left at, with the time of the last practice in
         * lastPracDatetime.
         */
        private int lastPosition;
        private String lastPracDatetime;
        private int exerSortType;
        private int scoringMethod;

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public int getPassKnowledgeScore() {
            return passKnowledgeScore;
        }

        public int getPptNum() {
            return pptNum;
        }

        public List<ChapterBean> getSections() {
            return sections;
        }

        public List<PptBean> getPpts() {
            return ppts;
        }

        public int getFinishExerNum() {
            return finishExerNum;
        }

        public int getExerNum() {
            return exerNum;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public String getLastPracDatetime() {
            return lastPracDatetime;
        }

        public int getExerSortType() {
            return exerSortType;
        }

        public int getScoringMethod() {
            return scoringMethod;
        }
    }

    /**
     * One lecture, with the user's download mark kept as an int in isDown and the finish and
     * favourite marks as booleans.
     */
    public static class PptBean {
        private String pptId;
        private String pptName;
        private String videoId;
        private int isDown;
        private boolean finished;
        private boolean collected;

        public String getPptId() {
            return pptId;
        }

        public String getPptName() {
            return pptName;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getIsDown() {
            return isDown;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isCollected() {
            return collected;
        }
    }
}
