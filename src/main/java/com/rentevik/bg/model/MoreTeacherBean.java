/*
 * One page of the agency's teachers.
 */
package com.rentevik.bg.model;

import java.util.List;

/**
 * Holds a reply with an Integer status, a message and a list of teacher rows. Each row holds an
 * id, name, picture and title as strings.
 */
public class MoreTeacherBean {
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
     * HomePageDataBean reuses this type for its teacher list, so any field added or renamed here
     * affects both the home page and this page.
     */
    public static class Data {
        private String teacherId;
        private String tchName;
        private String pic;
        private String title;

        public String getTeacherId() {
            return teacherId;
        }

        public String getTchName() {
            return tchName;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
