/*
 * The agency's contact information.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

/**
 * Extends ResponseBean with a results block of four strings: a contact text, a Weibo field, a web
 * site and a WeChat field.
 */
public class SystemInfoBean extends ResponseBean {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Each field is null when the reply omits it, so a screen that shows all four must handle each
     * one separately.
     */
    public static class ResultsBean {
        private String contactInfo;
        private String weibo;
        private String webSite;
        private String weChat;

        public String getContactInfo() {
            return contactInfo;
        }

        public String getWeibo() {
            return weibo;
        }

        public String getWebSite() {
            return webSite;
        }

        public String getWeChat() {
            return weChat;
        }
    }
}
