/*
 * The newest app version and where to get it.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Upgrade reply. results holds the newest version's number, its download URL and the text sent
 * with it.
 */
public class AppUpgradeBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        private String appVNo;
        private String downloadUrl;
        private String content;

        public String getAppVNo() {
            return appVNo;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
