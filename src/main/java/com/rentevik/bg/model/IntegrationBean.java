/*
 * The points rules text.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results object whose one field is the rules content as a single
 * string. Both results and content stay null when the reply omits them.
 */
public class IntegrationBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
