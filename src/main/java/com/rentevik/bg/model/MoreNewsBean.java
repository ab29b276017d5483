/*
 * One page of the agency's news.
 */
package com.rentevik.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a reply with a nullable Integer status, a message and a list of news rows, declared here
 * rather than inherited from ResponseBean. Each row carries a title, summary, creation date and
 * mobile content as strings.
 */
public class MoreNewsBean {
    private Integer status;
    private String message;
    private List<Data> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Has the same fields as HomePageDataBean.Data.ShowData but is a distinct type, so a row from
     * one list cannot be passed where the other type is expected.
     */
    public static class Data implements Serializable {
        private String title;
        private String summary;
        private String createDate;
        private String mobileContent;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getMobileContent() {
            return mobileContent;
        }
    }
}
