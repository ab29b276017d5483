/*
 * The play tokens of several videos, each RSA-encrypted (base64) for the app's key.
 */
package com.rentevik.bg.model;

import java.util.List;

public class VideoPlayBathBean {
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
        private String videoId;
        private String token;

        public String getVideoId() {
            return videoId;
        }

        public String getToken() {
            return token;
        }
    }
}
