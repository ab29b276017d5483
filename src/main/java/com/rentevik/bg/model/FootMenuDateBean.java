/*
 * The bottom tabs of the main screen, in order.
 */
package com.rentevik.bg.model;

import java.util.List;

/**
 * Holds a menu reply with its own status, message and list of menu entries, each carrying only a
 * name. Because status is a primitive int, a reply without it reads as 0, while a missing list
 * leaves data null.
 */
public class FootMenuDateBean {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String menuName;

        public String getMenuName() {
            return menuName;
        }
    }
}
