/*
 * The signed data that lets the user into a live room.
 */
package com.rentevik.bg.model;

/**
 * Like LivePlayBean, this declares its own status, message and data fields instead of extending
 * ResponseBean. The data block carries a room id, the user's number, name and avatar, and a sign
 * string.
 */
public class LiveSignBean {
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
        private String userNumber;
        private String userName;
        private String userAvatar;
        /**
         * Kept exactly as the string the reply gives; nothing in this class builds, changes or
         * checks it.
         */
        private String sign;

        public String getRoomId() {
            return roomId;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getSign() {
            return sign;
        }
    }
}
