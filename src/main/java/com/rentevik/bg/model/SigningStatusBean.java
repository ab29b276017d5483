/*
 * Today's check-in state and the days checked in.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block holding a boolean and an int. An absent flag reads
 * false and an absent count reads 0.
 */
public class SigningStatusBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private boolean signed;
        private int signDays;

        /**
         * Named isSigned rather than getSigned, following the bean style for boolean getters.
         */
        public boolean isSigned() {
            return signed;
        }

        public int getSignDays() {
            return signDays;
        }
    }
}
