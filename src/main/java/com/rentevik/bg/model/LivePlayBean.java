/*
 * The token that opens a live session's replay.
 */
package com.rentevik.bg.model;

/**
 * Declares its own int status, message and data fields instead of extending ResponseBean. The data
 * block holds a room id, a video id and a token, all as strings.
 */
public class LivePlayBean {
    /**
     * As a primitive int, status reads 0 when the reply leaves it out, so that case looks the same
     * as an explicit 0.
     */
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String roomId;
        private String videoId;
        private String token;

        public String getRoomId() {
            return roomId;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getToken() {
            return token;
        }
    }
}
