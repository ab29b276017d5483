/*
 * An agency found by its code.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class AgencyBean extends ResponseBean {
    /**
     * The single agency matched by the code, or null when the reply carries none.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Holds the agency's id and its display name.
     */
    public static class ResultsBean {
        private String agencyId;
        private String agencyName;

        public String getAgencyId() {
            return agencyId;
        }

        public String getAgencyName() {
            return agencyName;
        }
    }
}
