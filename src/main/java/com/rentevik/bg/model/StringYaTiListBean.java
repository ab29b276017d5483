/*
 * A review set's exercise groups with the user's progress (lastPosition -1: not started).
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ResponseBean with results as a list of Serializable rows. Each row covers one exercise
 * group, with an id, a name and the user's progress numbers.
 */
public class StringYaTiListBean extends ResponseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private String id;
        private String name;
        /**
         * This is an int, so an absent value reads 0, which is a real position rather than -1.
         * Only an explicit -1 marks the group as not started.
         */
        private int lastPosition;
        /**
         * exerSortType and scoringMethod are int codes that this class does not define.
         */
        private int exerSortType;
        /**
         * exerNum and finishExerNum are both ints. For example, 20 and 5 mean 5 of 20 done, which
         * gives 25 percent as 5 * 100 / 20.
         */
        private int exerNum;
        private int finishExerNum;
        private int scoringMethod;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public int getExerSortType() {
            return exerSortType;
        }

        public int getExerNum() {
            return exerNum;
        }

        public int getFinishExerNum() {
            return finishExerNum;
        }

        public int getScoringMethod() {
            return scoringMethod;
        }
    }
}
