/*
 * The labels of one course type.
 */
package com.rentevik.bg.model;

import java.util.List;

/**
 * Unlike the ResponseBean replies, this one carries its own status and message, with the labels in
 * data.
 */
public class AgencyLableBean {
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
     * One label: its id and its display name.
     */
    public static class Data {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
